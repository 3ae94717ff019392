// Stand-in for the com.ethanhua.skeleton library (not served by any registry): a placeholder screen that can be
// taken down again.
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void hide();
}
