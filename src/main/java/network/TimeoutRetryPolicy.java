package network;

import com.android.volley.DefaultRetryPolicy;

/** Volley retry policy with the given timeout and Volley's default retries and backoff. */
public class TimeoutRetryPolicy extends DefaultRetryPolicy {
    public TimeoutRetryPolicy(int timeoutMs) {
        super(timeoutMs, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }
}
