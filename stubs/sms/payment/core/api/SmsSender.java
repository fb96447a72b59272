/*
 * Stand-in for the SMS payment SDK, which is billing and is not rebuilt here. It sends nothing and
 * answers every send "failed" (unpaid) through the callback, from its own thread as a real send
 * would; only a test's own call to answerSent(true) makes it answer "sent".
 */
package sms.payment.core.api;

public class SmsSender
{
    private static boolean answer=false;
    private SmsCallback callback;

    public SmsSender(SmsCallback callback)
    {
        this.callback=callback;
    }
    /**
     * For tests only: what every later send answers.
     */
    public static void answerSent(boolean sent)
    {
        answer=sent;
    }
    public void setProtocol(String protocol)
    {
        // nothing is sent, so no protocol is used
    }
    public void send(final String dest,final String text,final String key)
    {
        final boolean sent=answer;
        new Thread(new Runnable()
        {
            public void run()
            {
                callback.onSendResult(dest,text,key,sent);
            }
        }).start();
    }
}
