/*
 * Wraps android.util.Log under one fixed tag, with a separate on/off flag for each level. Each
 * logging method checks its flag before doing anything; while the flag is false, the call returns
 * without calling toString on the message. The constructor sets every flag to false.
 */
package app.log;

import android.util.Log;

public class TaggedLog {
    private String tag;

    private boolean debugEnabled;
    private boolean errorEnabled;
    private boolean verboseEnabled;
    private boolean warnEnabled;
    private boolean infoEnabled;

    /**
     * The tag is converted to a string once, here; a null tag throws NullPointerException.
     */
    public TaggedLog(final Object tag) {
        this.tag = tag.toString();
        this.debugEnabled = false;
        this.errorEnabled = false;
        this.verboseEnabled = false;
        this.warnEnabled = false;
        this.infoEnabled = false;
    }

    /**
     * message.toString runs only when the debug flag is true, so a null message throws only then.
     */
    public void debug(final Object message) {
        if (this.isDebugEnabled()) {
            Log.d(this.tag, message.toString());
        }
    }

    /**
     * The throwable's stack trace is logged with the message when debug is enabled.
     */
    public void debugWithThrowable(final Object message, final Throwable throwable) {
        if (this.isDebugEnabled()) {
            Log.d(this.tag, message.toString(), throwable);
        }
    }

    public void error(final Object message) {
        if (this.isErrorEnabled()) {
            Log.e(this.tag, message.toString());
        }
    }

    /**
     * Logs at error level with the throwable's stack trace when error is enabled.
     */
    public void errorWithThrowable(final Object message, final Throwable throwable) {
        if (this.isErrorEnabled()) {
            Log.e(this.tag, message.toString(), throwable);
        }
    }

    public void info(final Object message) {
        if (this.isInfoEnabled()) {
            Log.i(this.tag, message.toString());
        }
    }

    public boolean isDebugEnabled() {
        return this.debugEnabled;
    }

    public boolean isErrorEnabled() {
        return this.errorEnabled;
    }

    public boolean isInfoEnabled() {
        return this.infoEnabled;
    }

    public boolean isWarnEnabled() {
        return this.warnEnabled;
    }

    /**
     * Logs at warn level only when warnEnabled is true.
     */
    public void warn(final Object message) {
        if (this.isWarnEnabled()) {
            Log.w(this.tag, message.toString());
        }
    }
}
