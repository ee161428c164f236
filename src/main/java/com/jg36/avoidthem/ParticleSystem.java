/*
 * Holds a fixed pool of Particle objects. restartParticles refills it with 80 for a celebration or
 * 20 otherwise, and draw advances and paints them each frame until all have died. Live particles
 * sit in the first particlesRemaining slots. On the about-menu path, a counter kept across
 * restarts can switch a burst to its special colors.
 */
package com.jg36.avoidthem;

import com.jg36.avoidthem.managers.GameStatusManager;

public class ParticleSystem {

    private static final byte MAX_PARTICLES = 80;
    private static final byte MIN_PARTICLES = 20;
    private static final Particle particles[] = new Particle[MAX_PARTICLES];
    private static byte particlesRemaining;
    private static byte eECounter = 0;

    /**
     * True while the pool is being rebuilt, so draw skips a half-filled array.
     */
    private static boolean restarting;

    public static void restartParticles(boolean isCelebration,
                                        boolean fromAboutMenu){

        restarting = true;

        boolean eEFinished = true;

        if(fromAboutMenu){
            if(GameStatusManager.isLevelUnlocked(GameStatusManager.SECRET_MODE, GameStatusManager.EASY_PLUS_DIFFICULTY)){
                // Evaluated before the increment. The first five about-menu restarts after the
                // unlock (counter 0 to 4) keep eEFinished true; later ones turn it false with a
                // 10% chance, which also resets the counter. The cap at 9 keeps the byte from
                // growing without bound.
                eEFinished = eECounter < 5 || Math.random() > 0.1;

                eECounter++;
            }

            if(eECounter > 9)
                eECounter = 9;
        }

        for(byte i = 0; i < (isCelebration ? MAX_PARTICLES : MIN_PARTICLES); i++){
            particles[i] = new Particle(fromAboutMenu, eEFinished);
        }

        //make the first 8 particles special and let the rest bounce
        if(!eEFinished){
            eECounter = 0;

            for(byte i = 0; i < 8; i++){
                particles[i].setVerySpecialParticle(i);
            }

            for(byte i = 8; i < (isCelebration ? MAX_PARTICLES : MIN_PARTICLES); i++){
                particles[i].canBounce(0.15f);
            }
        }

        particlesRemaining = isCelebration ? MAX_PARTICLES : MIN_PARTICLES;

        restarting = false;
    }

    public static void setCanBounce(){
        for(byte i = 0; i < MAX_PARTICLES; i++){
            particles[i].canBounce(0.8f);
        }
    }

    public static void draw(){
        if(!restarting) {
            for (byte i = 0; i < particlesRemaining; i++) {
                if (particles[i].dies())
                    switchParticlePlaces(i);

                particles[i].update();
                particles[i].draw();
            }
        }
    }

    /**
     * Moves the last live particle into the dead one's slot and shrinks the count, which keeps
     * live particles packed. When the count reaches 0 while secret mode is unlocking,
     * GameStatusManager is told the unlock is complete.
     */
    private static void switchParticlePlaces(byte particleIndex){
        particles[particleIndex] = particles[particlesRemaining - 1];
        particlesRemaining--;
        
        if(GameStatusManager.isUnlockingSecretMode() && particlesRemaining < 1){
            GameStatusManager.secretModeFullyUnlocked();
        }
    }

    public static boolean canDraw(){
        return particlesRemaining > 0;
    }
}
