/*
 * Draws one fixed sprite at a fixed position whenever Ad is called.
 */
package com.evritor.jewelsstarblast.Function;

import com.rabbit.gbd.Gbd;

public class CCAd {

	public static void Ad() {
		Gbd.canvas.writeSprite(484, 160, 490, 4);
	}

}
