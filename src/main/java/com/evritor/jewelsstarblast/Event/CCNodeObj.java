/*
 * Fixed pool of 70 nodes, each paired with an effect object built from both arrays and its own
 * node. MakeNodeObj must run before ExecNode or InitNode.
 */
package com.evritor.jewelsstarblast.Event;

import com.rabbit.gbd.utils.CCTimer;

public class CCNodeObj {

	public static final int NODE_MAX = 70;
	public static CCNode[] mNode;
	public static CCNodeEff[] mNodeEff;
	private static int NodeCount;

	public static void MakeNodeObj() {
		// Create Resource...
		mNode = new CCNode[NODE_MAX];
		mNodeEff = new CCNodeEff[NODE_MAX];
		for (int i = 0; i < NODE_MAX; i++) {
			mNode[i] = new CCNode();
			mNodeEff[i] = new CCNodeEff(mNode, mNodeEff, mNode[i]);
		}
	}

	public static void ExecNode() {
		// A single delta time is read for the whole pass, so every node moves by the same step.
		// Visibility is counted before each node updates.
		float deltatime = CCTimer.getDeltaTime();

		NodeCount = 0;

		for (CCNode anMNode : mNode) {
			if (anMNode.mIsVisible)
				NodeCount++;

			anMNode.onUpdate(deltatime);
		}
	}

	public static void InitNode() {
		for (int i = 0; i < NODE_MAX; i++) {
			mNode[i].cleanNode();
			mNodeEff[i].clean();
		}
	}

}
