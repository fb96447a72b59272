/*
 * Stand-in for the SMS payment SDK, which is billing and is not rebuilt here: only the callback
 * that PurchaseScreen implements.
 */
package sms.payment.core.api;

public interface SmsCallback
{
    /**
     * Result of one send: sent is true when the message was sent (paid), false when it failed.
     */
    void onSendResult(String dest, String text, String key, boolean sent);
}
