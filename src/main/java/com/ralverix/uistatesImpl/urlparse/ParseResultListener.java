package com.ralverix.uistatesImpl.urlparse;

import com.lorsavan.upload.Logger;
import com.norvedor.callback.ParseCallback;
import com.norvedor.ui.model.ParseRequest;

import java.io.Serializable;

/**
 * Receives the results of one parse attempt and hands them to the presenter.
 */
class ParseResultListener implements ParseCallback {
	final UrlParsePresenter presenter;
	boolean notified;
	
	ParseResultListener(UrlParsePresenter presenter) {
		this.presenter = presenter;
		notified = false;
	}
	
	@Override
	public void onResult(int resultCode, ParseRequest result, Serializable payload) {
		// Results that arrive after call() has returned are dropped.
		if (!presenter.finished) {						
			Logger.getInstance().log(UrlParsePresenter.TAG, "onParseUrlResult:" + resultCode + "realUrl:" + result);
			// 4: parse succeeded
			if (resultCode == 4) {
				presenter.succeeded = true;
				Logger.getInstance().log(UrlParsePresenter.TAG, "onParseUrlResult：success" + result);
				presenter.result = result;
				presenter.payload = payload;
				synchronized (presenter) {
					presenter.notifyAll();
				}			
			} else {			
				// Allows one retry per call. Later failures of a listener are dropped, but a success
				// still wakes the caller.
				if(notified) return;
				Logger.getInstance().log(UrlParsePresenter.TAG, "onParseUrlResult：failed" + result);
				if (presenter.retried) {
					// the retry failed as well: the caller goes on without a parsed video
					synchronized (presenter) {
						presenter.failed = true;
						presenter.notifyAll();
					}
				} else {
					presenter.retried = true;
					UrlParsePresenter.retryParse(presenter, presenter.url);
				}
			}
			notified = true;
		}
		
	}
	
	
}
