/*
 * Builds service answers through static factories that set only what a case needs: a success sets
 * at most ret, so rc keeps the int default 0, while a failure sets rc and err and leaves ret null.
 */
package com.valdanix.dto;

/**
 * A service's answer: rc 0 with ret on success, rc 1 (or another code) with err on failure.
 */
public class Result<T> {
	private int rc;
	private String err;
	private T ret;

	public static <T> Result<T> newSuccess() {
		return new Result<>();
	}

	public static <T> Result<T> newSuccess(T ret) {
		Result<T> result = new Result<>();
		result.setRet(ret);
		return result;
	}

	public static <T> Result<T> newFaild(String err) {
		return newFaild(1, err);
	}

	public static <T> Result<T> newFaild(int rc, String err) {
		Result<T> result = new Result<>();
		result.setRc(rc);
		result.setErr(err);
		return result;
	}

	public int getRc() {
		return rc;
	}

	public void setRc(int rc) {
		this.rc = rc;
	}

	public String getErr() {
		return err;
	}

	public void setErr(String err) {
		this.err = err;
	}

	public T getRet() {
		return ret;
	}

	public void setRet(T ret) {
		this.ret = ret;
	}
}
