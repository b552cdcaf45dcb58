/*
 * Declares the four tabs of the home bottom bar, each pairing a display label and a route object
 * with a normal and a selected drawable. The generic parameter T keeps each entry's own route
 * type, while the shared list erases it. Labels differ from route names: Exam maps to Test and
 * Packages maps to Store.
 */
package com.midalio.home

import com.selvario.home.Dashboard
import com.selvario.home.Store
import com.selvario.home.Study
import com.selvario.home.Test

import galrirex.composeapp.generated.resources.Res
import galrirex.composeapp.generated.resources.icon_courses_solid
import galrirex.composeapp.generated.resources.icon_home_new
import galrirex.composeapp.generated.resources.icon_home_solid
import galrirex.composeapp.generated.resources.icon_store
import galrirex.composeapp.generated.resources.icon_study
import galrirex.composeapp.generated.resources.icon_study_solid
import galrirex.composeapp.generated.resources.icon_test
import galrirex.composeapp.generated.resources.icon_test_solid
import org.jetbrains.compose.resources.DrawableResource

/**
 * Typed as BottomNavDestination<*> because each entry carries a different route type. The Packages
 * tab pairs icon_store with icon_courses_solid as its selected icon.
 */
val bottomBarRoutes = listOf<BottomNavDestination<*>>(
 BottomNavDestination(
  label = "Home",
  route = Dashboard,
  icon = Res.drawable.icon_home_new,
  iconSelected = Res.drawable.icon_home_solid
 ),

 BottomNavDestination(
  label = "StudyRoom",
  route = Study,
  icon = Res.drawable.icon_study,
  iconSelected = Res.drawable.icon_study_solid
 ),

 BottomNavDestination(
  label = "Exam",
  route = Test,
  icon = Res.drawable.icon_test,
  iconSelected = Res.drawable.icon_test_solid
 ),

 BottomNavDestination(
  label = "Packages",
  route = Store,
  icon = Res.drawable.icon_store,
  iconSelected = Res.drawable.icon_courses_solid
 ),

 )

/** One tab of the home shell: its label, its route in the tab NavHost, and its two icons. */
data class BottomNavDestination<T : Any>(
    val label: String,
    val route: T,
    val icon: DrawableResource,
    val iconSelected: DrawableResource,
)
