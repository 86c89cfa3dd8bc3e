/*
 * Applies updates to the player screen on the thread whose looper it was created with, reading and
 * writing the owning state's fields directly. The owner's callbacks update fields and then send a
 * code or post a runnable here, so each redraw uses whatever values are current when the message
 * is handled. Codes 4 and 9 return control to the state machine by dispatching events 2 and 3.
 */
package com.ralverix.uistatesImpl;

import android.os.Handler;
import android.os.Message;

import com.ralverix.externInterfaces.impl.AppSettings;
import com.taldevio.AppConfig;
import com.taldevio.R;
import com.taldevio.ui.event.UiEvent;
import com.norvedor.util.parser.BitrateParser;

import java.text.DecimalFormat;

/**
 * VideoPlayerState的UI消息：
 * 0 - 初始化速度面板及服务器地址显示
 * 1 - 状态变化，刷新仪表盘
 * 2 - 收到vMOS样本，刷新仪表盘
 * 3 - 测量结束，填充峰值速度及柱状图
 * 4 - 进入结果界面
 * 5 - 实时吞吐量更新
 * 7 - 更新VMOS柱状图
 * 8 - 显示测试结果文字
 * 9 - 返回
 */
class UiHandler extends Handler {
	final VideoPlayerState outer;
	/**
	 * Always gives two decimals and no forced leading zero, with half-even rounding: 0.456 formats
	 * as ".46" and 3.456 as "3.46".
	 */
	DecimalFormat format = new DecimalFormat(".00");

	UiHandler(VideoPlayerState vps) {
		super();
		outer = vps;
	}

	/**
	 * Rounds to two decimals through the formatter and turns a comma separator from some locales
	 * into a dot so that parseFloat accepts it. For example, 4.236 becomes "4.24" and then 4.24f.
	 * Any failure returns -1.
	 */
	private float parseVmos(Double vmos) {
		
		float result = -1;

		try{
			result = Float.parseFloat(String.valueOf(format.format(vmos)).replace(',', '.'));
		}catch (Exception e) {
			
		}
		
		return result;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch(msg.what) {
		case 0:
			
			outer.decorHelper.reset();
			outer.decorHelper.show();

			// 这里是取得设置中的视频测试站点
			// TODO 显示当前视频URL对应的IP地址？
			outer.videoInfo.setNetworkOperatorName(outer.presenter.getVideoServerAddress());
			outer.operatorText.setText(outer.presenter.getVideoServerAddress());
			
			break;

		case 1:
		{
			// 缓冲结束后定时补充柱状图数据
			if(outer.stateText.equals(outer.uiState.getHost().getActivity().getResources().getString(
					R.string.buffer_end))) {
				new MosFillTimer(this, 30 * 1000L, 600L).start();
			}

			DecimalFormat df = new DecimalFormat(".00");

			if (outer.dialView != null) {
				// The dial is updated only when the formatted vMOS passes the bitrate parser's
				// check. The current state text is its label.
				if (BitrateParser.isValid(String.valueOf(df.format(outer.currentVmos)).replace(
						',', '.'))) {
					outer.dialView.setValue(outer.stateText,parseVmos(Double.valueOf(outer.currentVmos)));
				}

			}
			break;
		}
			
		case 2:
		{
			// Marks that at least one sample has arrived. Code 3 clears the flag again for the
			// next measurement.
			if (!outer.hasFirstSample) {
				outer.hasFirstSample = true;
			}
			
			DecimalFormat df = new DecimalFormat(".00");
			
			if (outer.dialView != null) {
				
				if (BitrateParser.isValid(String.valueOf(df.format(outer.currentVmos)).replace(
						',', '.'))) {
					outer.dialView.setValue(outer.stateText, parseVmos(Double.valueOf(outer.currentVmos)));
				}
				
			}
			break;
		}
			
			/**
			 * 测量结束
			 * */
		case 3:
		{
			DecimalFormat df = new DecimalFormat(".00");

			if (outer.dialView != null) {
				
				if (BitrateParser.isValid(String.valueOf(df.format(outer.currentVmos)).replace(
						',', '.'))) {
					outer.dialView.setValue(outer.stateText, parseVmos(Double.valueOf(outer.currentVmos)));
				}

			}

			// Uses peekSpeed, which onPeekSpeed has already divided by 1024 and rounded. The raw
			// peakSpeed field is not used here.
			outer.decorHelper.setPeakSpeed(outer.peekSpeed);

			outer.hasFirstSample = false;
			// Clearing this stops code 5 from moving the speed gauge or adding line-chart points
			// after the measurement ends.
			outer.collecting = false;
			
			outer.barChart.setData(outer.vmosHistory);
			break;
		}
			
		case 4:
			// 通知状态机测试结束
			outer.uiState.dispatchEvent(new UiEvent(2),outer);
			break;
			
			/**
			 * 5. 实时吞吐 
			 * 
			 * 此处的更新是针对吞吐量的更新当前速度仪表盘及折线图
			 */
		case 5:

			if(outer.collecting) {
				outer.decorHelper.setCurrentSpeed(outer.currentSpeed);
			
			// Only every tenth throughput message adds a chart point. With ticks 0, 10, 20 and so
			// on, nine of every ten updates only move the gauge.
			if (outer.tickCount % 10 == 0) {
				// 定时更新一次图表数据
				if (outer.chart != null) {
					outer.chartUpdater.addValue(outer.currentSpeed);
					outer.chart.invalidate();
				}
			}
			outer.tickCount++;
			}
			
			break;
			
		case 7:
			/** 对于AutoRun要上传峰值流速和vMOS的回调 */
			if ((AppConfig.isKqiMeter || AppConfig.isProbe)
					&& (AppSettings.getInstance().getRunMode().equals("IBS") || AppSettings
							.getInstance().getRunMode().equals("PROBE"))) {
				outer.probeTickCount++;

				if (outer.probeTickCount == 2) {
					outer.probeTickCount = 0;

					outer.videoInfo.setPeekDlSpeed(outer.peakSpeed);
					outer.peakSpeed = 0.0;

					AppSettings.getInstance().reportVideoInfo(outer.videoInfo);
					AppSettings.getInstance().reportStatus(0);
				}
			}
			
			outer.barChart.setData(outer.vmosHistory);
			break;
			
		case 8:
		{
			DecimalFormat df = new DecimalFormat(".00");

			if (outer.dialView != null) {
				if (BitrateParser.isValid(String.valueOf(df.format(outer.currentVmos)).replace(
						',', '.'))) {
					outer.dialView.setValue(outer.uiState
							.getHost().getActivity().getString(R.string.mobileResolutionTestVideoResult),
							parseVmos(Double.valueOf(outer.currentVmos)));
				}
			}

			// 在结束后发送一个msg
			outer.uiHandler.sendEmptyMessageDelayed(1, 200);
			break;
		}
			
			
			case 9:

				outer.uiState.dispatchEvent(new UiEvent(3), outer);

				break;
		}
		super.handleMessage(msg);
	}
}
