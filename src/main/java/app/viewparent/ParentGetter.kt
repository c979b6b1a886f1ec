/*
 * Holds a function value that returns a ViewParent's own parent via getParent.
 */
package app.viewparent

import android.view.ViewParent

object ParentGetter {

    val PARENT: (ViewParent) -> ViewParent? = ViewParent::getParent
}
