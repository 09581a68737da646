// Stand-in for Play services' OnCompleteListener (see Task in this folder).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
