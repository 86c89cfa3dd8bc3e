/*
 * Saves a finished test as a POVideo row, uploads it, and flags the row as uploaded once the
 * upload succeeds. run copies the VideoInfo into the POVideo, stamps it with the current network,
 * operator and scenario, and inserts the row before starting any upload. The same video object is
 * shared with onClientResult, which updates that row, so the insert must come first. Uploads to
 * the alternate hosts report to their own callbacks, not to onClientResult.
 */
package com.ralverix.uistatesImpl;

import com.lorsavan.info.InfoCenter;
import com.lorsavan.info.NetworkTypeMapper;
import com.norvedor.entity.POVideo;
import com.norvedor.entity.VideoInfo;
import com.norvedor.entity.VideoTransfer;
import com.norvedor.entity.db.DbHelper;
import com.norvedor.service.upload.listener.UploadResultListener;
import com.ralverix.externInterfaces.impl.AppSettings;
import com.ralverix.externInterfaces.impl.VideoRecordsUploader;
import com.taldevio.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a finished test (POVideo, with the network, operator and scenario it ran under) as not yet
 * uploaded, uploads it, and marks it uploaded once the server has it. Operator builds also send it
 * to their other hosts.
 */
class ResultSendThread extends Thread implements UploadResultListener {
	static final String UPLOAD_PATH = "/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload";
	final VideoPlayPresenter presenter;
	final VideoInfo info;
	final POVideo video = new POVideo();

	ResultSendThread(VideoPlayPresenter presenter, String name, VideoInfo info) {
		super(name);
		this.presenter = presenter;
		this.info = info;
	}

	@Override
	public void run() {
		new VideoTransfer().entityTranslate(info, video);
		// A Wi-Fi connection takes precedence; otherwise the mobile network type from InfoCenter
		// is mapped to its display name.
		video.setNetworkType(InfoCenter.getInstance().isWifiConnected(presenter.context) ? "WiFi"
				: NetworkTypeMapper.getNetworkTypeName(InfoCenter.getInstance().getNetworkType(presenter.context)));
		video.setNetworkOperatorName(InfoCenter.getInstance().getOperatorName(presenter.context));
		video.setScenario(AppSettings.getInstance().getScenario());
		video.setUploaded(false);
		// The row has to exist before the upload starts, because the success callback updates this
		// same row.
		new DbHelper<POVideo>().create(video);

		List<Object> records = new ArrayList<Object>();
		records.add(info);
		// The upload carries the original VideoInfo, not the POVideo, and the same list is reused
		// for the alternate hosts.
		new VideoRecordsUploader(records).upload(this);
		String[] hosts = AppSettings.getInstance().getAlternateUploadHosts();
		if (AppConfig.isOperator && hosts != null && hosts.length > 0) {
			VideoRecordsUploader alternate = new VideoRecordsUploader(records, "https://" + hosts[0] + UPLOAD_PATH);
			alternate.upload(new OperatorUploadCallback(alternate, video));
			// At most two alternate hosts are used; entries after index 1 are ignored.
			if (hosts.length > 1) {
				VideoRecordsUploader third = new VideoRecordsUploader(records, "https://" + hosts[1] + UPLOAD_PATH);
				third.upload(new OperatorThirdIpUploadCallback(third, video));
			}
		}
	}

	@Override
	public void onClientResult(int resultCode, Throwable error, Object reply) {
		// Any other result code leaves the row marked as not uploaded; error and reply are not
		// read.
		if (resultCode == VideoRecordsUploader.SUCCESS) {
			video.setUploaded(true);
			new DbHelper<POVideo>().update(video);
		}
	}
}
