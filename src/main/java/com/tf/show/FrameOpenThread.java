package com.tf.show;

/**
 * 문서를 열기 위한 쓰레드.
 */
class FrameOpenThread extends Thread {
	final String fileName;

	final String fileType;

	private final JSPresentationFrame frame;

	FrameOpenThread(JSPresentationFrame owner, String fileName, String fileType) {
		frame = owner;
		this.fileName = fileName;
		this.fileType = fileType;
	}

	public void run() {
		frame.loadFile(fileName, fileType);
	}
}
