/*
 * Inflates the user-info layout into itself and adds no behavior. It has only the constructor that
 * takes attributes, so it is meant to be created from XML.
 */
package zgxt.business.member.learncenter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import zgxt.business.member.R

class UserInfoView : ConstraintLayout {
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.include_home_comment_user_info, this)
    }
}
