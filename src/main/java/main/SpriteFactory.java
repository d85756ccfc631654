/*
 * Builds an EFSprite from an image strip held by ImageHandler, cutting it into frameCount frames
 * of equal width at the full image height.
 */
package main;

import com.rennolix.efw.controller.ImageHandler;
import com.rennolix.efw.game.EFSprite;

public class SpriteFactory {

    private SpriteFactory() {
    }

    public static EFSprite createSprite(String imageName) {
        return createSprite(imageName, 1);
    }

    /**
     * E.g. a 120 by 40 image with 3 frames gives 40 by 40 frames.
     */
    public static EFSprite createSprite(String imageName, int frameCount) {
        return new EFSprite(imageName, ImageHandler.getInstance().getImage(imageName).getWidth() / frameCount, ImageHandler.getInstance().getImage(imageName).getHeight());
    }
}
