// Stand-in for JMSL's shape editor, written for this project from its calls: a text area that
// shows each added shape's data as it was at the last refresh.
package com.softsynth.jmsl.view;

import java.awt.Component;
import java.awt.Font;
import java.awt.TextArea;
import java.util.ArrayList;
import java.util.List;

import com.softsynth.jmsl.MusicShape;

public class MusicShapeEditor {
	private final List<MusicShape> shapes = new ArrayList<>();
	private final TextArea textArea = new TextArea(20, 100);

	public MusicShapeEditor() {
		textArea.setEditable(false);
		textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
	}

	public void addMusicShape(MusicShape shape) {
		shapes.add(shape);
		refresh();
	}

	public Component getComponent() {
		return textArea;
	}

	public void refresh() {
		StringBuilder text = new StringBuilder();
		for (MusicShape shape : shapes) {
			text.append(shape).append('\n');
		}
		textArea.setText(text.toString());
		textArea.setCaretPosition(0);
	}
}
