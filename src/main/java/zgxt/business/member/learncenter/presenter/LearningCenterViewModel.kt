/*
 * Declares a view model that adds no members to BaseViewModel.
 */
package zgxt.business.member.learncenter.presenter

import service.net.viewmodel.BaseViewModel

class LearningCenterViewModel : BaseViewModel()
