/*
 * A round particle that starts at the canvas center with a random velocity, falls under its own
 * gravity and is drawn as a filled circle. ParticleSystem creates it, calls update and draw each
 * frame, and drops it once dies reports it off the sides or bottom. After construction,
 * setVerySpecialParticle and canBounce can override its motion, color and bouncing.
 */
package com.jg36.avoidthem;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Particle {

    private float x,y;
    private float xForce;
    private float yForce;
    private float gravity;
    private float radius;

    private Paint paint;

    private final Canvas canvas;
    private float bounceProbability;

    public Particle(boolean fromAboutMenu, boolean eEFinished){
        canvas = Utils.getCanvas();
        bounceProbability = 0;

        // Random in [0.018, 0.029) before Utils.resize, so particles fall at slightly different
        // rates.
        gravity = Utils.resize((float) (Math.random() * 0.011 + 0.018));
        radius = Utils.getCanvasWidth() / 48f;
        x = Utils.getCanvasWidth() / 2f;
        y = Utils.getCanvasHeight() / 2f;

        double angle, intensity;

        // 60% aim within [-130, -50) degrees. Because the canvas y axis points down, a negative
        // sine pushes the particle up: for example, -90 gives xForce 0 and yForce -1 before
        // scaling. The rest take any angle in the 360-degree range [-220, 140).
        if(Math.random() < 0.6){
            angle = Math.random() * 80 - 130;
        }else{
            angle = Math.random() * 360 - 220;
        }

        xForce = (float) Math.cos(Math.toRadians(angle));
        yForce = (float) Math.sin(Math.toRadians(angle));

        intensity = Utils.resize((float) (Math.random() * 5.5 + 0.3));

        xForce *= intensity;
        yForce *= intensity;

        // Math.random() * 9 truncates to 0..8, so each of the nine colors, with 8 landing on
        // default, has a 1/9 chance.
        if(!fromAboutMenu)
            setPaintColor((byte) (Math.random() * 9));
        else
            setFlagPaintColor(eEFinished);
    }

    public void draw(){
        canvas.drawCircle(x,y,radius,paint);
    }

    public void update(){
        yForce += gravity;
        x += xForce;
        y += yForce;

        bounce();
    }

    /**
     * There is no top check: a particle shot above the canvas stays alive until gravity brings it
     * back down or it leaves a side.
     */
    public boolean dies(){
        //si se salio del canvas
        return x < -radius || x > Utils.getCanvasWidth() + radius ||
                y > Utils.getCanvasHeight() + radius;
    }

    private void setPaintColor(byte colorCase){
        paint = new Paint();
        paint.setAntiAlias(true);

        switch (colorCase){
            case 0: paint.setColor(Color.WHITE);
                break;
            case 1: paint.setColor(Color.RED);
                break;
            case 2: paint.setColor(Color.rgb(255,87,51));
                break;
            case 3: paint.setColor(Color.YELLOW);
                break;
            case 4: paint.setColor(Color.GREEN);
                break;
            case 5: paint.setColor(Color.BLUE);
                break;
            case 6: paint.setColor(Color.rgb(140,23,216));
                break;
            case 7: paint.setColor(Color.CYAN);
                break;
            default: paint.setColor(Color.rgb(255, 0, 180));
        }
    }

    private void setFlagPaintColor(boolean eEFinished){
        paint = new Paint();
        paint.setAntiAlias(true);

        if(eEFinished){
            byte random = (byte)(Math.random() * 3);

            if(random == 0){
                paint.setColor(Color.rgb(0,104,71));
            }else if(random == 1){
                paint.setColor(Color.WHITE);
            }else{
                paint.setColor(Color.rgb(206,17,38));
            }
        }else {
            // Draws 0..4, so 0 and 1 give the first color (2/5), 3 and 4 the second (2/5), and 2
            // gives white (1/5).
            byte random = (byte)(Math.random() * 5);
            if(random < 2)
                paint.setColor(Color.rgb(91,206,250));
            else if(random > 2)
                paint.setColor(Color.rgb(245,169,184));
            else
                paint.setColor(Color.WHITE);
        }
    }

    /**
     * Works on the paint made by the constructor. Cases 0..7 place large circles at x = width/9 *
     * (colorCase + 1), from width/9 for case 0 to 8*width/9 for case 7. Each starts six radii
     * above the top with no speed and drops in. Other values keep the current color.
     */
    public void setVerySpecialParticle(byte colorCase){
        switch (colorCase){
            case 0: paint.setColor(Color.BLACK);
                break;
            case 1: paint.setColor(Color.rgb(96,57,23));
                break;
            case 2: paint.setColor(Color.rgb(238,49,36));
                break;
            case 3: paint.setColor(Color.rgb(245,126,41));
                break;
            case 4: paint.setColor(Color.rgb(255,238,0));
                break;
            case 5: paint.setColor(Color.rgb(88,185,71));
                break;
            case 6: paint.setColor(Color.rgb(0,83,166));
                break;
            case 7: paint.setColor(Color.rgb(159,36,143));
                break;
        }

        gravity = Utils.resize(0.06f);
        xForce = 0;
        yForce = 0;
        radius = Utils.getCanvasWidth() / 9f;
        x = (Utils.getCanvasWidth() / 9f) * (colorCase + 1);
        y = -6 * radius;
    }

    public void canBounce(float bounceProbability){
        this.bounceProbability = bounceProbability;
    }

    /**
     * Only a particle moving down past the bottom edge can bounce. Its speed flips sign with no
     * loss, and each success halves the chance, so 0.8 gives 0.8, 0.4, 0.2. One failed roll sets
     * it to 0 for good, and the particle falls on until dies reports it.
     */
    private void bounce(){
        if(bounceProbability > 0){
            if(y > Utils.getCanvasHeight() - radius){
                if(yForce > 0){
                    float random = (float) Math.random();

                    if(random <= bounceProbability){
                        yForce *= -1;
                        bounceProbability /= 2;
                    }else
                        bounceProbability = 0;
                }
            }
        }
    }

}
