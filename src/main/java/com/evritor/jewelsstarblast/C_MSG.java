package com.evritor.jewelsstarblast;

/**
 * One message: the receiver, the message id, two parameters (the second carried as the time)
 * and a cursor position.
 */
public class C_MSG {
	private final int m_hWnd;
	private final int m_Message;
	private final int m_wParam;
	private final long m_Time;
	private final int m_CursorX;
	private final int m_CursorY;

	public C_MSG(int hWnd, int message, int wParam, long lParam, int cursorX, int cursorY) {
		m_hWnd = hWnd;
		m_Message = message;
		m_wParam = wParam;
		m_Time = lParam;
		m_CursorX = cursorX;
		m_CursorY = cursorY;
	}

	public int GetMsgHWnd() {
		return m_hWnd;
	}

	public int GetMsgMessage() {
		return m_Message;
	}

	public int GetwParam() {
		return m_wParam;
	}

	public long GetMsgTime() {
		return m_Time;
	}

	public int GetCursorX() {
		return m_CursorX;
	}

	public int GetCursorY() {
		return m_CursorY;
	}
}
