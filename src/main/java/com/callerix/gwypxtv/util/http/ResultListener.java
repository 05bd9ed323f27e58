/*
 * Callback pair that receives a network task's success or error result.
 */
package com.callerix.gwypxtv.util.http;

/**
 * 任务 Result 返回结果监听
 */
public interface ResultListener {


    void onResult(NetResults.Result result);
    void onError(NetResults.ErrorResult error);


}
