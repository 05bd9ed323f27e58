/*
 * Holds the value types delivered to a ResultListener. Result carries the request code that ties a
 * reply to its request, the response body and a message. ErrorResult adds a numeric error code.
 */
package com.callerix.gwypxtv.util.http;

import org.xutils.common.Callback;

public class NetResults {


    public static class Result {

        //请求唯一编号
        public int requestCode;
        //请求结果数据
        public String data;
        //请求结果信息
        public String resultMessage;

        /**
         * Handle that can cancel the underlying xUtils request; neither constructor sets it, so it
         * stays null until assigned.
         */
        public Callback.Cancelable cancelable;


        public Result(int requestCode, String resultMessage) {
            this.requestCode = requestCode;
            this.resultMessage = resultMessage;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "requestCode=" + requestCode +
                    ", resultMessage='" + resultMessage + '\'' +
                    '}';
        }
    }

    public static class ErrorResult extends Result {

        //错误码
        public int errorCode;

        public ErrorResult(int requestCode, String resultMessage, int errorCode) {
            super(requestCode, resultMessage);
            this.errorCode = errorCode;
        }

        /**
         * Unlike Result's string, this one also shows errorCode; neither string includes the data
         * body.
         */
        @Override
        public String toString() {
            return "ResultError{" +
                    "requestCode=" + requestCode +
                    ", resultMessage='" + resultMessage + '\'' +
                    ", errorCode=" + errorCode +
                    '}';
        }
    }


}
