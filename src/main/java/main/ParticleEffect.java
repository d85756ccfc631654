/*
 * Spawns one burst of six Particle pieces cut from a sprite sheet, adds them to the layer manager
 * and removes each one once it settles. The owner calls create for a burst, moving once per tick,
 * and removeAllParticles to drop the pieces early; a new create is ignored until the current burst
 * has gone.
 */
package main;

import com.rennolix.efw.controller.ImageHandler;
import com.rennolix.efw.game.EFLayerManager;

import java.util.Vector;

public class ParticleEffect {

    public static final int TYPE_BOX = 0;
    public static final int TYPE_SNEJOK = 1;
    public static final int TYPE_ROCKET = 2;
    public static final int TYPE_DROP_ENEMY = 3;
    public static final int TYPE_NARC = 4;
    Vector vecParticles;
    private EFLayerManager lmEF;
    private int currNumParticle;
    /**
     * Rows of {impulse, angle in degrees}, one entry for each of the six pieces; create chooses a
     * row by type.
     */
    private final int[][][] arrImpulses = {
        {{4, -180}, {4, -80}, {5, 0}, {5, 30}, {3, 80}, {3, 150}},
        {{2, -180}, {3, -80}, {2, 0}, {2, 30}, {1, 80}, {2, 150}},
        {{1, -180}, {1, -80}, {0, 0}, {1, 30}, {0, 80}, {1, 150}}};
    private int[][] arrImpulse;
    private int numPackage;

    public ParticleEffect(EFLayerManager lmEF, int numPackage) {
        vecParticles = new Vector();
        this.lmEF = lmEF;
        arrImpulse = arrImpulses[0];
        this.numPackage = numPackage;
    }

    public void create(int x, int y, int bottomBound, int type) {
        // Only one burst at a time: while pieces remain, the call is ignored.
        if (!vecParticles.isEmpty()) {
            return;
        }
        currNumParticle = 0;
        String pathImg = null;
        switch (type) {
            case TYPE_BOX:
                pathImg = "/res/game/images/location" + numPackage + "/particleBox.png";
                arrImpulse = arrImpulses[0];
                break;
            case TYPE_SNEJOK:
                pathImg = "/res/game/images/location" + numPackage + "/particleSnejok.png";
                arrImpulse = arrImpulses[1];
                break;
            case TYPE_ROCKET:
                pathImg = "/res/project/images/rocketParticle.png";
                arrImpulse = arrImpulses[0];
                break;
            case TYPE_DROP_ENEMY:
                pathImg = "/res/project/images/enemyDropParticle.png";
                arrImpulse = arrImpulses[0];
                break;
            case TYPE_NARC:
                pathImg = "/res/project/images/enemyNarcParticle.png";
                arrImpulse = arrImpulses[0];
                break;
        }

        // The sheet is cut as 2 columns by 4 rows, e.g. a 64 by 128 image gives 32 by 32 frames.
        int frameWidth = ImageHandler.getInstance().getImage(pathImg).getWidth() / 2;
        int frameHeight = ImageHandler.getInstance().getImage(pathImg).getHeight() / 4;
        // Builds a 2 by 3 grid starting at (x, y). Each grid piece shows the frame at its own
        // column and row of the sheet, and the impulse entry advances with the piece, so each
        // flies along its own angle.
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 3; j++) {
                Particle particle = new Particle(pathImg, frameWidth, frameHeight);
                // Frame j * 2 + i is column i, row j of the two-column sheet, the same cell as the
                // piece's place in the grid.
                particle.setFrame(j * 2 + i);
                particle.setPosition(x + i * frameWidth, y + j * frameHeight);
                particle.setBottomBound(bottomBound);
                // currNumParticle runs 0 to 5 as i * 3 + j, so each piece takes its own impulse
                // entry.
                particle.setImpulse(arrImpulse[currNumParticle][0], arrImpulse[currNumParticle][1]);
                currNumParticle++;
                vecParticles.addElement(particle);
                lmEF.append(particle);
                lmEF.insert(particle, 0);
            }
        }
    }

    public void moving() {
        // Walks backward so removing an element does not skip the one after it.
        for (int i = vecParticles.size() - 1; i >= 0; i--) {
            Particle currParticle = (Particle) vecParticles.elementAt(i);
            currParticle.moving();
            if (currParticle.getIsRemove()) {
                vecParticles.removeElement(currParticle);
                lmEF.remove(currParticle);
                currParticle = null;
            }
        }
    }

    public void removeAllParticles() {
        if (vecParticles == null) {
            return;
        }
        // Same backward walk; each piece leaves both the vector and the layer manager, so create
        // can start a new burst.
        for (int i = vecParticles.size() - 1; i >= 0; i--) {
            Particle currParticle = (Particle) vecParticles.elementAt(i);
            vecParticles.removeElement(currParticle);
            lmEF.remove(currParticle);
            currParticle = null;
        }
    }
}
