package com.renvavex;

/**
 * Represents the result of an in-app billing operation. A result is
 * composed of a response code (an integer) and possibly a message (String). You
 * can get those by calling {@link #getResponse} and {@link #getMessage()},
 * respectively. You can also inquire whether a result is a success or a failure
 * by calling {@link #isSuccess()} and {@link #isFailure()}.
 *
 */
public class IabResult {
	/**
	 * Response code; only 0 counts as success.
	 */
	int mResponse;
	String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		// A null or blank message is replaced by the response description alone; otherwise the
		// description is appended after the message.
		if (message == null || message.trim().length() == 0) {
			mMessage = IabHelper.getResponseDesc(response);
		} else {
			mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
		}
	}

	/**
	 * 返回结果响应码.
	 */
	public int getResponse() {
		return mResponse;
	}

	/**
	 * 返回消息字符串.
	 */
	public String getMessage() {
		return mMessage;
	}

	/**
	 * 获取结果是否操作成功.
	 */
	public boolean isSuccess() {
		// Every nonzero code, negative ones included, is a failure.
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	/**
	 * Returns true if this object is a failure. This is equivalent to !
	 * isSuccess()
	 */
	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + getMessage();
	}
}
