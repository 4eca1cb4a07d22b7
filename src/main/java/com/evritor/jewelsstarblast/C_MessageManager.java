package com.evritor.jewelsstarblast;

import java.util.ArrayList;
import java.util.List;

/**
 * The message queue, in the order sent. A message sent while the queue is read is appended and
 * read in the same pass.
 */
public class C_MessageManager {
	private final List<C_MSG> m_Queue = new ArrayList<C_MSG>();

	public void SendMessage(int hWnd, int message, int wParam) {
		SendMessage(hWnd, message, wParam, 0, 0, 0);
	}

	public void SendMessage(int hWnd, int message, int wParam, long lParam, int cursorX, int cursorY) {
		m_Queue.add(new C_MSG(hWnd, message, wParam, lParam, cursorX, cursorY));
	}

	public int GetMessageQueueLength() {
		return m_Queue.size();
	}

	public C_MSG GetMessageQueue(int index) {
		return m_Queue.get(index);
	}

	public void RemoveAllMsgQueue() {
		m_Queue.clear();
	}
}
