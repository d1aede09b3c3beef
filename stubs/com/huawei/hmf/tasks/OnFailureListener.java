/* Stand-in for Huawei's task failure listener (the Huawei ML kit is not served here). */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
