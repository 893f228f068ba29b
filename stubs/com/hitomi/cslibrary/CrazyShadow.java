// Stand-in for CrazyShadow (com.hitomi.cslibrary.CrazyShadow): shows or hides a coloured shadow around a view.
package com.hitomi.cslibrary;

import android.content.Context;
import android.os.Build;
import android.view.View;

public class CrazyShadow {

    private final View target;
    private final int color;
    private final float shadowRadius;
    private final int direction;
    private final String impl;
    private final float originalElevation;
    private boolean shown;

    private CrazyShadow(Builder builder, View target) {
        this.target = target;
        this.color = builder.baseShadowColor;
        this.shadowRadius = builder.shadowRadius;
        // Direction and impl are kept but have no effect, because this stub always uses the
        // platform elevation shadow, unlike CrazyShadow, which draws its own shadow on the chosen
        // sides with the chosen implementation.
        this.direction = builder.direction;
        this.impl = builder.impl;
        this.originalElevation = target.getElevation();
    }

    /** Raises the view so the system draws its shadow, tinted with the builder's colour. */
    public void show() {
        if (shown) return;
        shown = true;
        float density = target.getResources().getDisplayMetrics().density;
        target.setElevation(Math.max(shadowRadius, 4 * density));
        // The colour is applied only from API 28, so older devices show the default grey elevation
        // shadow.
        if (Build.VERSION.SDK_INT >= 28) {
            target.setOutlineAmbientShadowColor(color);
            target.setOutlineSpotShadowColor(color);
        }
    }

    public void hide() {
        if (!shown) return;
        shown = false;
        target.setElevation(originalElevation);
    }

    public static class Builder {
        private Context context;
        private int baseShadowColor = 0x33000000;
        private float shadowRadius;
        private int direction;
        private String impl = "drawer";

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setBaseShadowColor(int baseShadowColor) {
            this.baseShadowColor = baseShadowColor;
            return this;
        }

        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder setShadowRadius(float shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setImpl(String impl) {
            this.impl = impl;
            return this;
        }

        public CrazyShadow action(View view) {
            if (context == null) {
                throw new IllegalArgumentException("context can not be null");
            }
            return new CrazyShadow(this, view);
        }
    }
}
