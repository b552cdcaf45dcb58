/*
 * Shows one course package as a card in a lazy list, reading the course at the given index and
 * passing its name, banner, price, validity and dates to the card. Tapping buy sends the package
 * details to the buy callback, mostly as strings. Tapping the card sends only the course id to the
 * description callback.
 */
package com.midalio.home.store

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.midalio.home.store.components.CourseCardNew
import com.selvario.models.home.Course

/**
 * The index passed to invoke must lie within items, because items[index] throws otherwise.
 */
class CourseWithPackagesItem(
    private val items: List<Course>,
    private val onBuyClicked: (String, String, String, String, String, String, Boolean) -> Unit,
    private val goDescriptionScreen: (String) -> Unit
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val itemCourseWithPackages = items[index]
        // A missing name becomes an empty string, so the card and the buy callback get the same
        // non-null name.
        val packageName = itemCourseWithPackages.packageName ?: ""
        val bannerImage = itemCourseWithPackages.bannerImage
        val currency = itemCourseWithPackages.currency
        // Validity values stay nullable here: the card gets them as they are, while the buy
        // callback turns null into an empty string.
        val validityValid =
            itemCourseWithPackages.validity?.valid
        val validityPeriod =
            itemCourseWithPackages.validity?.period
        val startDate = itemCourseWithPackages.startDate
        val endDate = itemCourseWithPackages.endDate
        val packageDiscountPrice = itemCourseWithPackages.packageDiscountprice
        val packagePrice = itemCourseWithPackages.packagePrice

        // For example, a null discount price sends "" as the third argument, and since null is not
        // 0.0 the banner image, or "", goes in the sixth.
        CourseCardNew(
            courseName = packageName,
            modifier = Modifier.width(260.dp),
            bannerImage = bannerImage,
            currency = currency,
            valid = validityValid,
            period = validityPeriod,
            startDate = startDate,
            endDate = endDate,
            packageDiscountprice = packageDiscountPrice,
            packageprice = packagePrice,
            onBuyClick = {
                onBuyClicked.invoke(
                    itemCourseWithPackages.id ?: "",
                    packageName,
                    "${packageDiscountPrice ?: ""}",
                    "${validityValid ?: ""}",
                    validityPeriod ?: "",
                    // A zero discount price marks a free package
                    if (packageDiscountPrice != 0.0) itemCourseWithPackages.bannerImage
                        ?: "" else "freee",
                    true
                )
            }, onClick = {
                goDescriptionScreen.invoke(itemCourseWithPackages.id ?: "")
            }
        )
    }
}
