/*
 * Builds four pieces meeting at the centre, each made of a curve out to a corner, one straight
 * edge and a curve back.
 */
package app.shape;

import android.graphics.Path;

public class FourPetalShape2 extends BaseCurve {
    @Override public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        paths = new Path[4];
        // Controls pair up across neighbours: (.9,.3) with paths[3], and the one near .1 with
        // paths[1]. Each pair's literals must stay identical so the shared curve leaves no gap.
        Path p1 = new Path(); p1.moveTo(.5f*w,.5f*h); p1.quadTo(.9f*w,.3f*h,1f*w,0f*h); p1.lineTo(0f,0f); p1.quadTo(0.099999994f*w,.3f*h,.5f*w,.5f*h); p1.close(); paths[0]=p1;
        Path p2 = new Path(); p2.moveTo(.5f*w,.5f*h); p2.quadTo(0.099999994f*w,.3f*h,0f*w,0f*h); p2.lineTo(0f*w,1f*h); p2.quadTo(0.099999994f*w,.7f*h,.5f*w,.5f*h); p2.close(); paths[1]=p2;
        Path p3 = new Path(); p3.moveTo(.5f*w,.5f*h); p3.quadTo(0.099999994f*w,.7f*h,0f*w,1f*h); p3.lineTo(1f*w,1f*h); p3.quadTo(.9f*w,.7f*h,.5f*w,.5f*h); p3.close(); paths[2]=p3;
        Path p4 = new Path(); p4.moveTo(.5f*w,.5f*h); p4.quadTo(.9f*w,.7f*h,1f*w,1f*h); p4.lineTo(1f*w,0f*h); p4.quadTo(.9f*w,.3f*h,.5f*w,.5f*h); p4.close(); paths[3]=p4;
    }
}
