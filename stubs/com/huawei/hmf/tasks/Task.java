/*
 * Stand-in for Huawei's asynchronous Task (the Huawei ML kit is not served here): completed once
 * by its worker, it calls its listeners on the main looper, whether they were added before or
 * after it completed. The add methods chain.
 */
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception error;

    public synchronized Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (complete) {
            dispatch(listener, null);
        } else {
            successListeners.add(listener);
        }
        return this;
    }

    public synchronized Task<T> addOnFailureListener(OnFailureListener listener) {
        if (complete) {
            dispatch(null, listener);
        } else {
            failureListeners.add(listener);
        }
        return this;
    }

    /** Completes the task with a result, or with an error when error is not null. */
    public synchronized void complete(T result, Exception error) {
        this.complete = true;
        this.result = result;
        this.error = error;
        for (OnSuccessListener<T> listener : successListeners) {
            dispatch(listener, null);
        }
        for (OnFailureListener listener : failureListeners) {
            dispatch(null, listener);
        }
    }

    private void dispatch(OnSuccessListener<T> onSuccess, OnFailureListener onFailure) {
        main.post(() -> {
            if (error == null && onSuccess != null) {
                onSuccess.onSuccess(result);
            } else if (error != null && onFailure != null) {
                onFailure.onFailure(error);
            }
        });
    }
}
