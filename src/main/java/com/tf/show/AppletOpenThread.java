package com.tf.show;

/**
 * 문서를 열기 위한 쓰레드.
 */
class AppletOpenThread extends Thread {
	final String fileName;

	final String fileType;

	private final ShowApplet applet;

	AppletOpenThread(ShowApplet owner, String fileName, String fileType) {
		applet = owner;
		this.fileName = fileName;
		this.fileType = fileType;
	}

	public void run() {
		applet.loadDocument(fileName, fileType);
	}
}
