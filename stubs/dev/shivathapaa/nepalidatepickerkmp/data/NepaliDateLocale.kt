// Stand-in for the Nepali date picker library's data types and date conversion (the library is not
// served here): the locale the dashboard builds, and the conversion of a Gregorian (AD) date to the
// Bikram Sambat (BS) calendar with its formatting in English or Nepali, as the dashboard's date
// lines call them. Month lengths are the published BS calendar for 2070-2090 BS.
package dev.shivathapaa.nepalidatepickerkmp.data

import java.time.LocalDate

enum class NepaliDatePickerLang { ENGLISH, NEPALI }

enum class NepaliDateFormatStyle { FULL, LONG, SHORT }

enum class NameFormat { SHORT, FULL }

data class NepaliDateLocale(
    val language: NepaliDatePickerLang = NepaliDatePickerLang.ENGLISH,
    val dateFormat: NepaliDateFormatStyle = NepaliDateFormatStyle.FULL,
    val weekDayName: NameFormat = NameFormat.FULL,
    val monthName: NameFormat = NameFormat.FULL,
)

/** A BS date; month 1 is Baisakh, dayOfWeek 1 is Sunday. */
data class CustomCalendar(val year: Int, val month: Int, val dayOfMonth: Int, val dayOfWeek: Int)

object NepaliDateConverter {
    private const val FIRST_YEAR = 2070
    private val firstDay = LocalDate.of(2013, 4, 14) // 1 Baisakh 2070 BS

    // Per BS year, 2 bits per month: the month has 29 + bits days.
    private val monthLengths = intArrayOf(
        5327594, 5315258, 5314286, 9459438, 5315306, 5315258, 5265134, 8673006, 5315306, 5315258, 5265134,
        8673006, 5315258, 5315258, 5527226, 5528046, 5527277, 5528250, 5528057, 5527277, 5527277,
    )

    private fun daysInMonth(year: Int, month: Int) = 29 + ((monthLengths[year - FIRST_YEAR] ushr ((month - 1) * 2)) and 3)

    fun convertEnglishToNepali(englishYYYY: Int, englishMM: Int, englishDD: Int): CustomCalendar {
        val date = LocalDate.of(englishYYYY, englishMM, englishDD)
        var days = (date.toEpochDay() - firstDay.toEpochDay()).toInt()
        require(days >= 0) { "$date is before 1 Baisakh $FIRST_YEAR BS" }
        var year = FIRST_YEAR
        var month = 1
        while (days >= daysInMonth(year, month)) {
            days -= daysInMonth(year, month)
            if (++month > 12) { month = 1; year++ }
            require(year - FIRST_YEAR < monthLengths.size) { "$date is past the known BS calendar" }
        }
        return CustomCalendar(year, month, days + 1, date.dayOfWeek.value % 7 + 1)
    }

    private val monthsEn = listOf("Baisakh", "Jestha", "Asar", "Shrawan", "Bhadra", "Asoj", "Kartik", "Mangsir", "Poush", "Magh", "Falgun", "Chaitra")
    private val monthsNe = listOf("बैशाख", "जेठ", "असार", "साउन", "भदौ", "असोज", "कार्तिक", "मंसिर", "पुष", "माघ", "फागुन", "चैत")
    private val daysEn = listOf("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")
    private val daysNe = listOf("आइतबार", "सोमबार", "मंगलबार", "बुधबार", "बिहिबार", "शुक्रबार", "शनिबार")

    fun formatNepaliDate(customCalendar: CustomCalendar, locale: NepaliDateLocale): String {
        val nepali = locale.language == NepaliDatePickerLang.NEPALI
        fun name(list: List<String>, i: Int, format: NameFormat): String {
            val full = list[i]
            return if (format == NameFormat.FULL) full else if (nepali) full.removeSuffix("बार") else full.take(3)
        }
        fun num(n: Int, pad: Int = 1): String = n.toString().padStart(pad, '0')
            .let { if (nepali) it.map { c -> '०' + (c - '0') }.joinToString("") else it }
        val c = customCalendar
        val month = name(if (nepali) monthsNe else monthsEn, c.month - 1, locale.monthName)
        val weekDay = name(if (nepali) daysNe else daysEn, c.dayOfWeek - 1, locale.weekDayName)
        return when (locale.dateFormat) {
            NepaliDateFormatStyle.FULL -> "$weekDay, $month ${num(c.dayOfMonth)}, ${num(c.year)}"
            NepaliDateFormatStyle.LONG -> "$month ${num(c.dayOfMonth)}, ${num(c.year)}"
            NepaliDateFormatStyle.SHORT -> "${num(c.year)}/${num(c.month, 2)}/${num(c.dayOfMonth, 2)}"
        }
    }
}
