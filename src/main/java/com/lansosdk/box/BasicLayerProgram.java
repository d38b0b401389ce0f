/*
 * Wraps one GL shader program that draws a textured layer quad with per-channel color factors and
 * circle/rect mask uniforms. The constructor builds the program and looks up every attribute and
 * uniform location once. setSize derives aspect values from the source size. draw then binds the
 * program, uploads the stored values, feeds the caller's vertex and texture-coordinate buffers and
 * issues the draw call. Fields are read under this object's lock in draw, so other code can update
 * them under the same lock while drawing goes on.
 */
package com.lansosdk.box;

import android.graphics.PointF;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public final class BasicLayerProgram {
  public int program;
  public int positionLocation; //顶点位置
  public int projectionLocation;
  public int textureMatrixLocation;
  public int texMatrix2Location;
  public int texCoordLocation;//纹理位置

  public final String fragmentHeader = "precision mediump float;\n"
      + "uniform sampler2D inputImageTexture;\n";

  /**
   * A location of -1 means the uniform is absent from the program, and draw skips uploading its
   * value.
   */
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
  public  int circleEnabledLocation=-1;//用是否开启圆型描边的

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

  public boolean dirty=false;


  public PointF circleCenter=new PointF(0.5f,0.5f); //圆中中心位置
  public float circleRadius=0.2f;//半径

  public float scale=1.0f;  //源图片宽高比

  public float rectLeft=0.25f;
  public float rectTop=0.75f;
  public float rectRight=0.25f;
  public float rectBottom=0.75f;

  public float rectEnabled=0.0f;
  public float circleEnabled=0.0f;//用是否开启圆型描边的

  public int frameOffset;//帧偏移,一直是0
  public int sourceWidth; //原始画面的宽高
  public int sourceHeight;


  public BasicLayerProgram(){
     program = LayerShader.createProgram(0);

    // program is 0 when creation fails. Returning here leaves the color and mask locations at
    // their -1 defaults, so draw sends none of those uniforms.
    if (program == 0) {
      LSOLog.e("Unable to create program");
      return;
    }

    positionLocation = LayerShader.getPostion(program);
    texCoordLocation = LayerShader.getTexCoord(program);

    projectionLocation = LayerShader.getPMatrix(program);
    textureMatrixLocation = LayerShader.getTMatrix(program);
    texMatrix2Location = GLES20.glGetUniformLocation(program, "uTexMatrix2");

    //透明度
    alphaLocation = LayerShader.getAlphaHandler(program);
    // Negative results are folded into -1, so each later check only has to compare against that
    // one value.
    if (alphaLocation < 0) {
      alphaLocation = -1;
    }
    //红, 绿, 蓝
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

    // Circle, rect and blur locations are stored as returned, without the negative check used
    // above.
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

  public final void setSize(int width, int height) {
    this.sourceWidth = width;
    this.sourceHeight = height;
    // Zero or negative sizes keep the previous scale and blurRadiusScaled. Example: 1280x720 gives
    // scale 720/1280 = 0.5625 and blurRadiusScaled 0.02 * 1280/720 ≈ 0.0356.
    if(height>0 && width>0){
      frameOffset=0;
      //原始画面的宽高比
      scale=height/(float) width;
      blurRadiusScaled=blurRadius*(width/(float) height);
    }
  }

  public final void draw(float[] mvpMatrix, FloatBuffer vertexBuffer,
                   int vertexCount, int coordsPerVertex, int vertexStride,
                   float[] texMatrix, FloatBuffer texBuffer, int textureId, int texStride) {
    // Configure shader
    GLUtils.useProgram(program);  //need use program before set value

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

    // Only the center and radius locations are checked; GL ignores glUniform calls on location -1,
    // so missing rect or scale uniforms cause no error. Both mask switches are always sent as 0,
    // so the rectEnabled and circleEnabled fields do not turn masks on in this program.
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
            GLUtils.setFloat(rectEnabledLocation,0.0f);
            GLUtils.setFloat(circleEnabledLocation,0.0f);
        }
    }

    synchronized (this){
    }

    // Set the vertices 几个属性设置
    GLUtils.activeTexture(GLES20.GL_TEXTURE0);
    GLUtils.bindTexture(GLES20.GL_TEXTURE_2D, textureId);//对应了GL_TEXTURE0
    GLUtils.setMatrix(projectionLocation, mvpMatrix); //矩阵
    GLUtils.setMatrix(textureMatrixLocation, texMatrix); //矩阵

    // Attributes are read straight from the caller's FloatBuffers, starting at their current
    // position. coordsPerVertex and vertexStride describe vertexBuffer, while texture coordinates
    // are always 2 floats per vertex with texStride.
    GLUtils.enableVertexAttribArray(positionLocation);//顶点属性对象
    //单独传位置, 关联到属性positionLocation
    GLES20.glVertexAttribPointer(positionLocation, coordsPerVertex,
                          GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);

    GLUtils.enableVertexAttribArray(texCoordLocation);//纹理属性对象
    //单独传纹理坐标, 所以有texBuffer, 关联到属性`texCoordLocation`
    GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, texStride, texBuffer);
    // Draw the scaled rect
    LayerShader.drawArrays(vertexCount);

    // Done -- disable vertex array, texture, and program
    GLUtils.disableVertexAttribArray(positionLocation);
    // Disabling the arrays and unbinding the texture and program afterwards leaves no state from
    // this layer for the next draw to inherit.
    GLUtils.disableVertexAttribArray(texCoordLocation);
    GLUtils.bindTexture(GLES20.GL_TEXTURE_2D, 0);
    GLUtils.useProgram(0);
  }
}
