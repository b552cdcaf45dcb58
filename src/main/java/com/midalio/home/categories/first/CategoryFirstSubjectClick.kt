/*
 * Click handler for a suggested subject that passes the view model's course id, the subject's id
 * and the subject's name to the second-screen navigation callback.
 */
package com.midalio.home.categories.first

import com.selvario.home.ui.categories.first.viewmodel.CategoriesFirstViewModel
import com.selvario.models.home.SuggestedSubject

class CategoryFirstSubjectClick(
    private val goSecondScreen: (String, String, String) -> Unit,
    private val viewModel: CategoriesFirstViewModel,
    private val subject: SuggestedSubject
) : () -> Unit {
    override fun invoke() = onClick()

    fun onClick() {
        goSecondScreen(viewModel.courseId,subject.id ,subject.subjectName)

    }
}
