package com.tf.show;

import java.awt.event.MouseAdapter;

/**
 * 글래스 페인의 마우스 리스너. 글래스 페인이 보이는 동안(작업 중) 마우스 클릭을 가로챈다.
 */
class FrameGlassPaneMouseListener extends MouseAdapter {
	FrameGlassPaneMouseListener(JSPresentationFrame owner) {
	}
}
