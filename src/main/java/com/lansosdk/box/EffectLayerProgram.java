/*
 * Holds one GL shader program for a layer with adjustable color factors, a circle or rect mask,
 * and blur/shadow parameters. The constructor resolves all uniform and attribute locations once.
 * Setters store values under this object's lock, and draw uploads them and draws the quad, with
 * the program's GL context current. Blur and shadow values are sent only after a setter marks them
 * dirty, while color and mask values are sent on every draw. release frees the program and sets it
 * to -1.
 */
package com.lansosdk.box;

import android.graphics.PointF;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public final class EffectLayerProgram {
  /**
   * 0 after failed creation, -1 after release.
   */
  public int program;
  public int positionLocation;
  public int projectionLocation;
  public int textureMatrixLocation;
  public int texMatrix2Location;
  public int texCoordLocation;
  public final String fragmentHeader = "precision mediump float;\n"
      + "uniform sampler2D inputImageTexture;\n";

  public int alphaLocation = -1;
  public float alpha = 1.0f;
  public int redLocation = -1;
  public float red = 1.0f;
  public int greenLocation = -1;
  public float green = 1.0f;
  public int blueLocation = -1;
  public float blue = 1.0f;

  public int centerLocation=-1;
  public int radiusLocation=-1;
  public int scaleLocation=-1;

  public int rectLeftLocation=-1;
  public int rectTopLocation=-1;
  public int rectRightLocation=-1;
  public int rectBottomLocation=-1;
  public int rectEnabledLocation=-1;
  public  int circleEnabledLocation=-1;

  //shader blur shadow
  public int blurRadiusLocation=-1;
  public int blurRadiusScaledLocation=-1;
  public int shadowRadiusLocation=-1;
  public int effectALocation=-1;
  public int effectBLocation=-1;
  public int effectCLocation=-1;
  public int effectDLocation=-1;

  public float blurRadius=0.02f;
  public float blurRadiusScaled=0.01f;
  public float shadowRadius=0.01f;
  public float effectA=1.0f;
  public float effectB=0.0f;
  public float effectC=0.0f;
  public float effectD=1.0f;

  /**
   * Set by setBlur and setShadow, and cleared by draw after it uploads the blur/shadow group.
   */
  public boolean dirty=false;


  public PointF circleCenter=new PointF(0.5f,0.5f);
  public float circleRadius=0.2f;

  public float scale=1.0f;

  public float rectLeft=0.25f;
  public float rectTop=0.75f;
  public float rectRight=0.25f;
  public float rectBottom=0.75f;

  public float rectEnabled=0.0f;
  public float circleEnabled=0.0f;

  public int frameOffset;
  public int sourceWidth;
  public int sourceHeight;


  public EffectLayerProgram(){
     program = LayerShader.createProgram(0);

    // On failure every location keeps its default, and the color setters below ignore their input
    // because their locations stay -1.
    if (program == 0) {
      LSOLog.e("Unable to create program");
      return;
    }
    positionLocation = LayerShader.getPostion(program);
    texCoordLocation = LayerShader.getTexCoord(program);

    projectionLocation = LayerShader.getPMatrix(program);
    textureMatrixLocation = LayerShader.getTMatrix(program);

    texMatrix2Location = GLES20.glGetUniformLocation(program, "uTexMatrix2");

    // Negative locations become -1, the sentinel that every setter and draw checks.
    alphaLocation = LayerShader.getAlphaHandler(program);
    if (alphaLocation < 0) {
      alphaLocation = -1;
    }

    redLocation = LayerShader.getRedHandler(program);
    if (redLocation < 0) {
      redLocation = -1;
    }

    greenLocation = LayerShader.getGreenHandler(program);
    if (greenLocation < 0) {
      greenLocation = -1;
    }

    blueLocation = LayerShader.getBlueHandler(program);
    if (blueLocation < 0) {
      blueLocation = -1;
    }

    centerLocation=LayerShader.cen1(program);
    radiusLocation=LayerShader.cen2(program);
    scaleLocation=LayerShader.cen3(program);
    rectLeftLocation=LayerShader.cen4(program);
    rectTopLocation=LayerShader.cen5(program);
    rectRightLocation=LayerShader.cen6(program);
    rectBottomLocation=LayerShader.cen7(program);
    rectEnabledLocation=LayerShader.cen8(program);
    circleEnabledLocation=LayerShader.cen9(program);

    //shader blur
    blurRadiusLocation=LayerShader.cen10(program);
    blurRadiusScaledLocation=LayerShader.cen11(program);
    shadowRadiusLocation=LayerShader.cen12(program);
    effectALocation=LayerShader.cen13(program);
    effectBLocation=LayerShader.cen14(program);
    effectCLocation=LayerShader.cen15(program);
    effectDLocation=LayerShader.cen16(program);
  }

  public final void release() {
    // The -1 check makes a repeated release call a no-op.
    if (program != -1) {
      LayerShader.releaseProgramHandler(program);
    }
    program = -1;
  }

  public final void setAlpha(float alpha) {
    // Alpha is also copied into red, green and blue, so a separate tint must be set after
    // setAlpha. When the alpha uniform is absent, the call does nothing at all.
    if (alphaLocation != -1) {
      synchronized (this) {
        this.alpha = alpha;
        this.red = alpha;
        this.green = alpha;
        this.blue = alpha;
      }
    }
  }

  public final void setRed(float r) {
    // Each channel setter silently ignores its value when its uniform is missing.
    if (redLocation != -1) {
      synchronized (this) {
        this.red = r;
      }
    }
  }

  public final void setBlue(float b) {
    if (blueLocation != -1) {
      synchronized (this) {
        this.blue = b;
      }
    }
  }

  public final void setGreen(float greenFactor) {
    if (greenLocation != -1) {
      synchronized (this) {
        this.green = greenFactor;
      }
    }
  }

    public final void setCircle(float r,PointF center){
        // Rejects a negative radius, a null center, or a center with x or y at or below 0; a
        // rejected call only logs and keeps the previous mask. The center is copied, so the caller
        // may reuse its PointF. Turning the circle on turns the rect off.
        if(centerLocation !=-1 && r>=0 && center!=null && center.x>0 && center.y>0){
            synchronized (this){
                this.circleCenter =new PointF(center.x,center.y);
                this.circleRadius =r;
                this.circleEnabled =1.0f;
                this.rectEnabled =0.0f;
                return;
            }
        }
        LSOLog.e("set circle image error!");
    }
    public final void setRect(float left,float top,float right,float bottom){
        // The check compares top with left and bottom with right, exactly as written; the defaults
        // 0.25, 0.75, 0.25, 0.75 pass. A rejected call, unlike in setCircle, also switches both
        // masks off.
        if(rectLeftLocation !=-1 && rectBottomLocation !=-1 && top>=left && bottom>=right) {
            synchronized (this) {
                this.rectLeft = left;
                this.rectTop = top;
                this.rectRight = right;
                this.rectBottom = bottom;
                this.rectEnabled = 1.0f;
                this.circleEnabled = 0.0f;
                return;
            }
        }
        rectEnabled = 0.0f;
        circleEnabled = 0.0f;
        LSOLog.e("set rect image error!");
    }
  public final void setBlur(float radius,float a,float b,float c,float d){
    synchronized (this){
      blurRadius=radius;
      // Without a known size, the scaled radius keeps its earlier value. Example with 1280x720:
      // radius 0.03 gives 0.03 * 1280/720 ≈ 0.0533.
      if(sourceHeight>0 && sourceWidth>0){
        blurRadiusScaled=radius*(sourceWidth/(float) sourceHeight);
      }
      effectA=a;
      effectB=b;
      effectC=c;
      effectD=d;

      dirty=true;
    }
  }
  /**
   * setShadow and setBlur share effectA to effectD, so whichever runs last decides them.
   */
  public final void setShadow(float radius,float a,float b,float c,float d){
    synchronized (this){
      shadowRadius=radius;
      effectA=a;
      effectB=b;
      effectC=c;
      effectD=d;

      dirty=true;
    }
  }

  /**
   * Unlike setBlur, this does not set dirty, so a changed blurRadiusScaled reaches the shader only
   * after the next setBlur or setShadow.
   */
  public final void setSize(int width, int height) {
    this.sourceWidth=width;
    this.sourceHeight=height;
    if(height>0 && width>0){
      frameOffset=0;
      // Example: 720x1280 portrait gives scale 1280/720 ≈ 1.778.
      scale= height /(float)  width;
      blurRadiusScaled=blurRadius*(width/(float) height);
    }
  }

  public final void draw(float[] mvpMatrix, FloatBuffer vertexBuffer,
                   int vertexCount, int coordsPerVertex, int vertexStride,
                   float[] texMatrix, FloatBuffer texBuffer, int textureId, int texStride) {
    GLUtils.useProgram(program);

    if (alphaLocation != -1) {
      synchronized (this) {
        GLUtils.setFloat(alphaLocation, this.alpha);
      }
    }
    if (redLocation != -1) {
      synchronized (this) {
        GLUtils.setFloat(redLocation, this.red);
      }
    }
    if (greenLocation != -1) {
      synchronized (this) {
        GLUtils.setFloat(greenLocation, this.green);
      }
    }
    if (blueLocation != -1) {
      synchronized (this) {
        GLUtils.setFloat(blueLocation, this.blue);
      }
    }

    // Only center and radius are checked; GL ignores glUniform on location -1, so other missing
    // mask uniforms cause no error. Both enable flags are sent, so at most one of circle and rect
    // is on after setCircle or setRect.
    if((centerLocation!=-1) &&(radiusLocation!=-1) ){
        synchronized (this){
            float[] values=new float[]{circleCenter.x,circleCenter.y};
            GLUtils.setFloatVec2(centerLocation,values);
            GLUtils.setFloat(radiusLocation, this.circleRadius);
            GLUtils.setFloat(scaleLocation, this.scale);

            GLUtils.setFloat(rectLeftLocation,this.rectLeft);
            GLUtils.setFloat(rectTopLocation,this.rectTop);
            GLUtils.setFloat(rectRightLocation,this.rectRight);
            GLUtils.setFloat(rectBottomLocation,this.rectBottom);
            GLUtils.setFloat(rectEnabledLocation,this.rectEnabled);
            GLUtils.setFloat(circleEnabledLocation,this.circleEnabled);
        }
    }

    // blur/shadow values are uploaded only after a setter changed them
    synchronized (this){
      // GL keeps a program's uniform values between uses, so uploading only on change is enough.
      // dirty is cleared even when the shadow or effectA uniform is missing. Until a setter first
      // runs, these uniforms keep the program's initial values rather than the field defaults.
      if(dirty==true){
        if( (shadowRadiusLocation !=-1) &&(effectALocation!=-1) ){
          GLUtils.setFloat(shadowRadiusLocation,this.shadowRadius);
          GLUtils.setFloat(blurRadiusLocation,this.blurRadius);
          GLUtils.setFloat(blurRadiusScaledLocation,this.blurRadiusScaled);
          GLUtils.setFloat(effectALocation,this.effectA);
          GLUtils.setFloat(effectBLocation,this.effectB);
          GLUtils.setFloat(effectCLocation,this.effectC);
          GLUtils.setFloat(effectDLocation,this.effectD);
        }
        dirty=false;
      }
    }

    // Binding on unit 0 matches the sampler's default unit. Unbinding the texture, attributes and
    // program at the end leaves no state for the next layer's draw.
    GLUtils.activeTexture(GLES20.GL_TEXTURE0);
    GLUtils.bindTexture(GLES20.GL_TEXTURE_2D, textureId);
    GLUtils.setMatrix(projectionLocation, mvpMatrix);
    GLUtils.setMatrix(textureMatrixLocation, texMatrix);

    GLUtils.enableVertexAttribArray(positionLocation);
    GLES20.glVertexAttribPointer(positionLocation, coordsPerVertex,
                          GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);

    GLUtils.enableVertexAttribArray(texCoordLocation);

    // Texture coordinates are always two floats per vertex, read from texBuffer's current position
    // with texStride.
    GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, texStride,
                          texBuffer);
    // Draw the scaled rect
    LayerShader.drawArrays(vertexCount);

    // Done -- disable vertex array, texture, and program
    GLUtils.disableVertexAttribArray(positionLocation);
    GLUtils.disableVertexAttribArray(texCoordLocation);
    GLUtils.bindTexture(GLES20.GL_TEXTURE_2D, 0);
      GLUtils.useProgram(0);
  }
}
