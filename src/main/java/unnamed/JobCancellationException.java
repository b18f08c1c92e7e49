/*
 * A cancellation exception that carries the cancelled Job. It gives value equality over message,
 * job and cause, and a toString that appends the job.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public final class JobCancellationException extends CancellationException {
    /**
     * Transient, so the job is skipped when the exception is serialized.
     */
    public final transient Job job;

    public JobCancellationException(String str, Throwable th, Job job) {
        super(str);
        this.job = job;
        if (th != null) {
            initCause(th);
        }
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Stores an empty trace and skips stack capture, so creating the exception is cheap.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof JobCancellationException) && LightBarController.areEqual(((JobCancellationException) obj).getMessage(), getMessage()) && LightBarController.areEqual(((JobCancellationException) obj).job, this.job) && LightBarController.areEqual(((JobCancellationException) obj).getCause(), getCause())) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String message = getMessage();
        // Throws NullPointerException if the message or the job is null. Instances that are equal
        // by equals share message, job and cause, so they hash the same.
        message.getClass();
        Throwable cause = getCause();
        return ((this.job.hashCode() + (message.hashCode() * 31)) * 31) + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return super.toString() + "; job=" + this.job;
    }
}
