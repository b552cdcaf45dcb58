/*
 * Declares one DrawableResource per image as an extension property on Res.drawable, plus a
 * function that copies all of them into a caller-supplied map keyed by name. Each property is
 * built lazily. Its block pairs an id, written as "drawable:" plus the property name, with a
 * single ResourceItem. That item's path is MD, then "drawable/", then the file name with its
 * extension. Nothing is constructed until a property is first read, and later reads return the
 * cached object. The collector reads all 100 properties, so one call builds every resource.
 */
package galrirex.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-653089636)
internal val Res.drawable.arrow_left: DrawableResource by lazy {
      // This block runs on the first read only. The id "drawable:arrow_left" names the resource,
      // and setOf holds exactly one ResourceItem, so there is a single file behind this id. The
      // emptySet() first argument gives that item no qualifiers, so no locale, theme or density
      // setting can steer this id to another file.
      DrawableResource("drawable:arrow_left", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/arrow_left.xml", -1, -1),
      ))
    }

/**
 * by lazy keeps the built DrawableResource after the first read, so every later read of
 * Res.drawable.arrow_right returns the very same instance. On the JVM the default lazy mode is
 * synchronized, so threads racing on the first read still get one object, built once.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1991396960)
internal val Res.drawable.arrow_right: DrawableResource by lazy {
      // Worked path: MD is "composeResources/galrirex.composeapp.generated.resources/", so this
      // item's path becomes
      // "composeResources/galrirex.composeapp.generated.resources/drawable/arrow_right.xml". The
      // path is a plain literal, so renaming or moving the file without editing this string leaves
      // the path naming a file that no longer matches.
      DrawableResource("drawable:arrow_right", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/arrow_right.xml", -1, -1),
      ))
    }

/**
 * Every block below has this same shape, and only four things vary: the property name, the
 * ResourceContentHash argument, the id and the path. In each block the id is "drawable:" followed
 * by exactly the property name.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1337607907)
internal val Res.drawable.bell_icon: DrawableResource by lazy {
      // The id is written out as a literal rather than derived from the property name. Renaming
      // the property alone therefore leaves both the id and the key used by the collector below
      // unchanged.
      DrawableResource("drawable:bell_icon", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/bell_icon.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-2051884064)
internal val Res.drawable.brand_whatsapp: DrawableResource by lazy {
      DrawableResource("drawable:brand_whatsapp", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/brand_whatsapp.xml", -1, -1),
      ))
    }

/**
 * internal limits this property to the same compiled module, so code outside it cannot name
 * Res.drawable.card_back directly.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1439023539)
internal val Res.drawable.card_back: DrawableResource by lazy {
      DrawableResource("drawable:card_back", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/card_back.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1857199639)
internal val Res.drawable.chapter_name: DrawableResource by lazy {
      DrawableResource("drawable:chapter_name", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/chapter_name.xml", -1, -1),
      ))
    }

/**
 * check_circle and check_circle_solid are two unrelated entries with their own ids and files.
 * Nothing here ties one to the other, so any choice between them is made by whichever code reads
 * the properties.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1450759164)
internal val Res.drawable.check_circle: DrawableResource by lazy {
      DrawableResource("drawable:check_circle", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/check_circle.xml", -1, -1),
      ))
    }

/**
 * The longer name sorts after check_circle because a string that is a prefix of another comes
 * first. This keeps the declarations in ascending name order.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-279367524)
internal val Res.drawable.check_circle_solid: DrawableResource by lazy {
      DrawableResource("drawable:check_circle_solid", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/check_circle_solid.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-497002723)
internal val Res.drawable.chevron_down: DrawableResource by lazy {
      DrawableResource("drawable:chevron_down", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/chevron_down.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1497178828)
internal val Res.drawable.chevron_up: DrawableResource by lazy {
      DrawableResource("drawable:chevron_up", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/chevron_up.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-2079075689)
internal val Res.drawable.close_circle_solid: DrawableResource by lazy {
      DrawableResource("drawable:close_circle_solid", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/close_circle_solid.xml", -1, -1),
      ))
    }

/**
 * Here the property and id use an underscore, compose_multiplatform, while the file name in the
 * path uses a hyphen. So the file cannot be found by appending ".xml" to the name; only the path
 * string holds the actual file name.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1610308674)
internal val Res.drawable.compose_multiplatform: DrawableResource by lazy {
      // Tracing it: the id is "drawable:compose_multiplatform" and the path ends in
      // "drawable/compose-multiplatform.xml". The collector later stores this object under
      // "compose_multiplatform", which matches the id, not the file.
      DrawableResource("drawable:compose_multiplatform", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/compose-multiplatform.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1600628223)
internal val Res.drawable.course_background: DrawableResource by lazy {
      DrawableResource("drawable:course_background", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/course_background.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1720223320)
internal val Res.drawable.course_sub_couse: DrawableResource by lazy {
      DrawableResource("drawable:course_sub_couse", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/course_sub_couse.xml", -1, -1),
      ))
    }

/**
 * Property names are Kotlin identifiers, so they contain only letters, digits and underscores.
 * Since each id copies its name, no id here contains a hyphen, even where the file name does.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(527903949)
internal val Res.drawable.delete_bin: DrawableResource by lazy {
      DrawableResource("drawable:delete_bin", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/delete_bin.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1818332306)
internal val Res.drawable.desktop_login: DrawableResource by lazy {
      DrawableResource("drawable:desktop_login", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/desktop_login.xml", -1, -1),
      ))
    }

/**
 * Though its name starts with desktop_login, this is a separate resource with its own file. The
 * map keeps the two under distinct keys, and a lookup that matched keys by prefix would find both.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1467791687)
internal val Res.drawable.desktop_login_qr_only: DrawableResource by lazy {
      DrawableResource("drawable:desktop_login_qr_only", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/desktop_login_qr_only.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(275976600)
internal val Res.drawable.dollar_circle: DrawableResource by lazy {
      DrawableResource("drawable:dollar_circle", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/dollar_circle.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(2001074223)
internal val Res.drawable.double_arrow: DrawableResource by lazy {
      DrawableResource("drawable:double_arrow", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/double_arrow.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-2067079234)
internal val Res.drawable.edit_pencil: DrawableResource by lazy {
      DrawableResource("drawable:edit_pencil", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/edit_pencil.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-970753891)
internal val Res.drawable.esewa_logo: DrawableResource by lazy {
      // This item points at a .png raster file, one of four .png paths in this file; the only
      // other path not ending in .xml is a single .jpg. The id and map key drop the extension, so
      // only this path tells which format the drawable holds.
      DrawableResource("drawable:esewa_logo", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/esewa_logo.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1942425326)
internal val Res.drawable.eye: DrawableResource by lazy {
      DrawableResource("drawable:eye", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/eye.xml", -1, -1),
      ))
    }

/**
 * eye and eye_off are separate lazy properties. Reading one never builds the other, so each is
 * constructed on its own first read.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1339367173)
internal val Res.drawable.eye_off: DrawableResource by lazy {
      DrawableResource("drawable:eye_off", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/eye_off.xml", -1, -1),
      ))
    }

/**
 * Entries beginning ic_ come before every entry beginning icon_ because '_' precedes 'o' in
 * character order. The declarations and the collector's calls both follow this ascending order.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1671508468)
internal val Res.drawable.ic_file_new: DrawableResource by lazy {
      DrawableResource("drawable:ic_file_new", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/ic_file_new.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(2084978893)
internal val Res.drawable.ic_file_test: DrawableResource by lazy {
      DrawableResource("drawable:ic_file_test", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/ic_file_test.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1841927673)
internal val Res.drawable.ic_lock: DrawableResource by lazy {
      DrawableResource("drawable:ic_lock", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/ic_lock.xml", -1, -1),
      ))
    }

/**
 * ic_lock_new has its own id and file beside ic_lock. Both stay reachable, each through its own
 * property and its own map key.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1451391132)
internal val Res.drawable.ic_lock_new: DrawableResource by lazy {
      DrawableResource("drawable:ic_lock_new", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/ic_lock_new.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-270685932)
internal val Res.drawable.ic_notes_new: DrawableResource by lazy {
      DrawableResource("drawable:ic_notes_new", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/ic_notes_new.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1249221345)
internal val Res.drawable.ic_play_new: DrawableResource by lazy {
      DrawableResource("drawable:ic_play_new", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/ic_play_new.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-877494751)
internal val Res.drawable.ic_quiz_new: DrawableResource by lazy {
      DrawableResource("drawable:ic_quiz_new", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/ic_quiz_new.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1083362276)
internal val Res.drawable.ic_sharp_bar_chart: DrawableResource by lazy {
      DrawableResource("drawable:ic_sharp_bar_chart", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/ic_sharp_bar_chart.xml", -1, -1),
      ))
    }

/**
 * icon_book, icon_bookmark and icon_books_solid show the ordering rule again. "icon_book" is a
 * prefix of the other two, so it comes first, and 'm' before 's' puts bookmark ahead of
 * books_solid.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1519955297)
internal val Res.drawable.icon_book: DrawableResource by lazy {
      DrawableResource("drawable:icon_book", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_book.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(403821681)
internal val Res.drawable.icon_bookmark: DrawableResource by lazy {
      DrawableResource("drawable:icon_bookmark", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_bookmark.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1915596858)
internal val Res.drawable.icon_books_solid: DrawableResource by lazy {
      DrawableResource("drawable:icon_books_solid", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_books_solid.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-2125027264)
internal val Res.drawable.icon_calender: DrawableResource by lazy {
      DrawableResource("drawable:icon_calender", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_calender.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-2036740557)
internal val Res.drawable.icon_case_law: DrawableResource by lazy {
      DrawableResource("drawable:icon_case_law", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_case_law.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(2104879975)
internal val Res.drawable.icon_case_laws_solid: DrawableResource by lazy {
      DrawableResource("drawable:icon_case_laws_solid", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_case_laws_solid.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(651990975)
internal val Res.drawable.icon_chapter_test_new: DrawableResource by lazy {
      DrawableResource("drawable:icon_chapter_test_new", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_chapter_test_new.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-240371481)
internal val Res.drawable.icon_chapters_small: DrawableResource by lazy {
      DrawableResource("drawable:icon_chapters_small", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_chapters_small.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1859537043)
internal val Res.drawable.icon_contact_us: DrawableResource by lazy {
      DrawableResource("drawable:icon_contact_us", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_contact_us.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-783650675)
internal val Res.drawable.icon_courses_solid: DrawableResource by lazy {
      DrawableResource("drawable:icon_courses_solid", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_courses_solid.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1161912060)
internal val Res.drawable.icon_home: DrawableResource by lazy {
      DrawableResource("drawable:icon_home", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_home.xml", -1, -1),
      ))
    }

/**
 * Three home entries sit side by side. Each has a unique id and key, so none replaces another when
 * the collector writes them into the map.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(966846667)
internal val Res.drawable.icon_home_new: DrawableResource by lazy {
      DrawableResource("drawable:icon_home_new", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_home_new.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(802780206)
internal val Res.drawable.icon_home_solid: DrawableResource by lazy {
      DrawableResource("drawable:icon_home_solid", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_home_solid.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(605655685)
internal val Res.drawable.icon_new_pdf: DrawableResource by lazy {
      DrawableResource("drawable:icon_new_pdf", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_new_pdf.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1236496710)
internal val Res.drawable.icon_notification: DrawableResource by lazy {
      DrawableResource("drawable:icon_notification", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_notification.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-774112088)
internal val Res.drawable.icon_pdf_new_dual_color: DrawableResource by lazy {
      DrawableResource("drawable:icon_pdf_new_dual_color", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_pdf_new_dual_color.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1169999433)
internal val Res.drawable.icon_privacy_policy: DrawableResource by lazy {
      DrawableResource("drawable:icon_privacy_policy", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_privacy_policy.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1611413831)
internal val Res.drawable.icon_star: DrawableResource by lazy {
      DrawableResource("drawable:icon_star", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_star.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-2104231762)
internal val Res.drawable.icon_store: DrawableResource by lazy {
      DrawableResource("drawable:icon_store", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_store.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1831906542)
internal val Res.drawable.icon_study: DrawableResource by lazy {
      DrawableResource("drawable:icon_study", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_study.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(803461345)
internal val Res.drawable.icon_study_solid: DrawableResource by lazy {
      DrawableResource("drawable:icon_study_solid", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_study_solid.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-2098071742)
internal val Res.drawable.icon_terms_and_conditions: DrawableResource by lazy {
      DrawableResource("drawable:icon_terms_and_conditions", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_terms_and_conditions.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1852349778)
internal val Res.drawable.icon_test: DrawableResource by lazy {
      DrawableResource("drawable:icon_test", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_test.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-331568793)
internal val Res.drawable.icon_test_hammer: DrawableResource by lazy {
      DrawableResource("drawable:icon_test_hammer", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_test_hammer.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1451966485)
internal val Res.drawable.icon_test_solid: DrawableResource by lazy {
      DrawableResource("drawable:icon_test_solid", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_test_solid.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(678613433)
internal val Res.drawable.icon_verified_gold: DrawableResource by lazy {
      DrawableResource("drawable:icon_verified_gold", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_verified_gold.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(171499131)
internal val Res.drawable.icon_video: DrawableResource by lazy {
      DrawableResource("drawable:icon_video", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_video.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1753541094)
internal val Res.drawable.icon_video_currently_playing: DrawableResource by lazy {
      DrawableResource("drawable:icon_video_currently_playing", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_video_currently_playing.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(583076085)
internal val Res.drawable.icon_video_play_button: DrawableResource by lazy {
      DrawableResource("drawable:icon_video_play_button", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/icon_video_play_button.xml", -1, -1),
      ))
    }

/**
 * iconoir_badge_check comes after all icon_ entries for the same reason as the ic_ entries: '_'
 * sorts before 'o', so every "icon_" name precedes "iconoir".
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-2063643486)
internal val Res.drawable.iconoir_badge_check: DrawableResource by lazy {
      DrawableResource("drawable:iconoir_badge_check", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/iconoir_badge_check.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1078025768)
internal val Res.drawable.info_circle_solid: DrawableResource by lazy {
      DrawableResource("drawable:info_circle_solid", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/info_circle_solid.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-993358260)
internal val Res.drawable.ix_about: DrawableResource by lazy {
      DrawableResource("drawable:ix_about", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/ix_about.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(668124535)
internal val Res.drawable.language_icon_new: DrawableResource by lazy {
      DrawableResource("drawable:language_icon_new", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/language_icon_new.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-2023911197)
internal val Res.drawable.leader_board: DrawableResource by lazy {
      DrawableResource("drawable:leader_board", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/leader_board.xml", -1, -1),
      ))
    }

/**
 * lock_round_open_solid precedes lock_round_solid because, at the first position where the two
 * names differ, 'o' sorts before 's'.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-2094169448)
internal val Res.drawable.lock_round_open_solid: DrawableResource by lazy {
      DrawableResource("drawable:lock_round_open_solid", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/lock_round_open_solid.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(310850642)
internal val Res.drawable.lock_round_solid: DrawableResource by lazy {
      DrawableResource("drawable:lock_round_solid", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/lock_round_solid.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1222118559)
internal val Res.drawable.material_symbols_play_lesson_outline: DrawableResource by lazy {
      DrawableResource("drawable:material_symbols_play_lesson_outline", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/material_symbols_play_lesson_outline.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1681276707)
internal val Res.drawable.mingcute_time_line: DrawableResource by lazy {
      // Only the first ResourceItem argument, the qualifier set, could let one id lead to
      // different files depending on the environment. That set is empty in all 100 blocks, so each
      // id maps to exactly one path.
      DrawableResource("drawable:mingcute_time_line", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/mingcute_time_line.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(459857931)
internal val Res.drawable.more_questions: DrawableResource by lazy {
      DrawableResource("drawable:more_questions", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/more_questions.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1970242998)
internal val Res.drawable.nepal_flag: DrawableResource by lazy {
      DrawableResource("drawable:nepal_flag", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/nepal_flag.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1862807762)
internal val Res.drawable.only_icon: DrawableResource by lazy {
      // only_icon is the single entry whose path ends in .jpg. Like all the others, its id and key
      // carry no extension.
      DrawableResource("drawable:only_icon", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/only_icon.jpg", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(2072796650)
internal val Res.drawable.pdf_solid: DrawableResource by lazy {
      DrawableResource("drawable:pdf_solid", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/pdf_solid.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1407599014)
internal val Res.drawable.play_circle_solid: DrawableResource by lazy {
      DrawableResource("drawable:play_circle_solid", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/play_circle_solid.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-784697326)
internal val Res.drawable.presentation_logo_vertical: DrawableResource by lazy {
      // Another .png path. After MD it reads
      // "composeResources/galrirex.composeapp.generated.resources/drawable/presentation_logo_vertical.png",
      // and nothing in the id reveals the raster format.
      DrawableResource("drawable:presentation_logo_vertical", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/presentation_logo_vertical.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1089752983)
internal val Res.drawable.quotes_open_solid: DrawableResource by lazy {
      DrawableResource("drawable:quotes_open_solid", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/quotes_open_solid.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(414389840)
internal val Res.drawable.radix_icons_dot_filled: DrawableResource by lazy {
      // The n-th property declared in this file is the one the collector's n-th call reads.
      // Keeping both lists in the same ascending order makes a missing or extra entry easy to spot
      // by comparing them side by side.
      DrawableResource("drawable:radix_icons_dot_filled", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/radix_icons_dot_filled.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-359554630)
internal val Res.drawable.recording_block: DrawableResource by lazy {
      DrawableResource("drawable:recording_block", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/recording_block.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(318463079)
internal val Res.drawable.right_arrow: DrawableResource by lazy {
      DrawableResource("drawable:right_arrow", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/right_arrow.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(83350198)
internal val Res.drawable.selected_tab: DrawableResource by lazy {
      DrawableResource("drawable:selected_tab", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/selected_tab.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1770483584)
internal val Res.drawable.selected_tab_new: DrawableResource by lazy {
      DrawableResource("drawable:selected_tab_new", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/selected_tab_new.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-809708699)
internal val Res.drawable.small_pdf: DrawableResource by lazy {
      DrawableResource("drawable:small_pdf", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/small_pdf.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1914209353)
internal val Res.drawable.small_test: DrawableResource by lazy {
      DrawableResource("drawable:small_test", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/small_test.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-130489124)
internal val Res.drawable.small_video: DrawableResource by lazy {
      DrawableResource("drawable:small_video", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/small_video.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1399303191)
internal val Res.drawable.solar_global_linear: DrawableResource by lazy {
      DrawableResource("drawable:solar_global_linear", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/solar_global_linear.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(695122642)
internal val Res.drawable.solid_discount: DrawableResource by lazy {
      DrawableResource("drawable:solid_discount", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/solid_discount.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(2061966152)
internal val Res.drawable.support_chat: DrawableResource by lazy {
      DrawableResource("drawable:support_chat", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/support_chat.xml", -1, -1),
      ))
    }

/**
 * test_file_only_dark and test_file_only_light are two independent resources. Nothing in this code
 * chooses between them, so a caller picks one by reading the matching property.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-928718992)
internal val Res.drawable.test_file_only_dark: DrawableResource by lazy {
      DrawableResource("drawable:test_file_only_dark", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/test_file_only_dark.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1822004984)
internal val Res.drawable.test_file_only_light: DrawableResource by lazy {
      DrawableResource("drawable:test_file_only_light", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/test_file_only_light.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1996615764)
internal val Res.drawable.test_hammer_only_dark: DrawableResource by lazy {
      DrawableResource("drawable:test_hammer_only_dark", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/test_hammer_only_dark.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1660778708)
internal val Res.drawable.test_hammer_only_light: DrawableResource by lazy {
      DrawableResource("drawable:test_hammer_only_light", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/test_hammer_only_light.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-739433520)
internal val Res.drawable.timer_new: DrawableResource by lazy {
      // Every id here is unique, and the map depends on that. A repeated name would also be a
      // repeated key, and the later put would replace the earlier resource.
      DrawableResource("drawable:timer_new", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/timer_new.xml", -1, -1),
      ))
    }

/**
 * unselected_tab is not grouped with selected_tab and selected_tab_new. Ascending order places it
 * under 'u', so related names can sit far apart in both lists.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1691518053)
internal val Res.drawable.unselected_tab: DrawableResource by lazy {
      DrawableResource("drawable:unselected_tab", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/unselected_tab.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1329829167)
internal val Res.drawable.validity_icon: DrawableResource by lazy {
      DrawableResource("drawable:validity_icon", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/validity_icon.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-925894017)
internal val Res.drawable.video_clock_solid: DrawableResource by lazy {
      DrawableResource("drawable:video_clock_solid", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/video_clock_solid.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1922412118)
internal val Res.drawable.video_completed_icon: DrawableResource by lazy {
      DrawableResource("drawable:video_completed_icon", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/video_completed_icon.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-371454562)
internal val Res.drawable.video_eye_solid: DrawableResource by lazy {
      DrawableResource("drawable:video_eye_solid", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/video_eye_solid.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-617213621)
internal val Res.drawable.wave_logo: DrawableResource by lazy {
      DrawableResource("drawable:wave_logo", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/wave_logo.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-574604596)
internal val Res.drawable.zoom_image: DrawableResource by lazy {
      // zoom_image is one of the .png entries. After MD its path reads
      // "composeResources/galrirex.composeapp.generated.resources/drawable/zoom_image.png".
      DrawableResource("drawable:zoom_image", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/zoom_image.png", -1, -1),
      ))
    }

/**
 * zoom_latest is the last of the 100 properties. The collector's final call below stores it under
 * "zoom_latest".
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-72012528)
internal val Res.drawable.zoom_latest: DrawableResource by lazy {
      DrawableResource("drawable:zoom_latest", setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/zoom_latest.png", -1, -1),
      ))
    }

/**
 * Every path above starts with this prefix, so the directory under composeResources must carry the
 * package name "galrirex.composeapp.generated.resources". Being a const, it can be used in the
 * templates above even though it is declared after them. Top-level declaration order does not
 * matter in Kotlin. Because it is private, only declarations in this file can see it.
 */
private const val MD: String = "composeResources/galrirex.composeapp.generated.resources/"
/**
 * Carries the InternalResourceApi marker rather than opting in, so any caller must itself opt in
 * to that marker. It fills a map the caller owns and only adds entries: it never clears or
 * removes, and it leaves unrelated keys in place. Each put reads a lazy property, so after one
 * call all 100 DrawableResource objects have been built. Calling it again stores the same cached
 * instances under the same keys, so the map ends up unchanged.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Keys are the bare names, without the "drawable:" prefix the ids carry: "arrow_left" maps to
  // the resource whose id is "drawable:arrow_left". put replaces any value already under a key,
  // and its return value is ignored, so a key already present in the caller's map is overwritten
  // silently.
  map.put("arrow_left", Res.drawable.arrow_left)
  // Starting from an empty map, each call adds one entry. All 100 keys are distinct, so the map
  // grows to exactly 100 entries.
  map.put("arrow_right", Res.drawable.arrow_right)
  // If the caller passes a LinkedHashMap, such as the one mutableMapOf returns, iteration follows
  // this call order, which is ascending by key. A plain HashMap gives no such order.
  map.put("bell_icon", Res.drawable.bell_icon)
  map.put("brand_whatsapp", Res.drawable.brand_whatsapp)
  map.put("card_back", Res.drawable.card_back)
  map.put("chapter_name", Res.drawable.chapter_name)
  map.put("check_circle", Res.drawable.check_circle)
  map.put("check_circle_solid", Res.drawable.check_circle_solid)
  map.put("chevron_down", Res.drawable.chevron_down)
  map.put("chevron_up", Res.drawable.chevron_up)
  map.put("close_circle_solid", Res.drawable.close_circle_solid)
  // The key compose_multiplatform matches the property and id, not the hyphenated file name, so a
  // lookup by file name would miss.
  map.put("compose_multiplatform", Res.drawable.compose_multiplatform)
  map.put("course_background", Res.drawable.course_background)
  map.put("course_sub_couse", Res.drawable.course_sub_couse)
  map.put("delete_bin", Res.drawable.delete_bin)
  map.put("desktop_login", Res.drawable.desktop_login)
  map.put("desktop_login_qr_only", Res.drawable.desktop_login_qr_only)
  map.put("dollar_circle", Res.drawable.dollar_circle)
  map.put("double_arrow", Res.drawable.double_arrow)
  map.put("edit_pencil", Res.drawable.edit_pencil)
  // The map stores the resource object, not a file format. An entry backed by a .png path, like
  // this one, goes in exactly as the .xml ones do.
  map.put("esewa_logo", Res.drawable.esewa_logo)
  map.put("eye", Res.drawable.eye)
  map.put("eye_off", Res.drawable.eye_off)
  map.put("ic_file_new", Res.drawable.ic_file_new)
  map.put("ic_file_test", Res.drawable.ic_file_test)
  map.put("ic_lock", Res.drawable.ic_lock)
  map.put("ic_lock_new", Res.drawable.ic_lock_new)
  map.put("ic_notes_new", Res.drawable.ic_notes_new)
  map.put("ic_play_new", Res.drawable.ic_play_new)
  map.put("ic_quiz_new", Res.drawable.ic_quiz_new)
  map.put("ic_sharp_bar_chart", Res.drawable.ic_sharp_bar_chart)
  map.put("icon_book", Res.drawable.icon_book)
  map.put("icon_bookmark", Res.drawable.icon_bookmark)
  map.put("icon_books_solid", Res.drawable.icon_books_solid)
  map.put("icon_calender", Res.drawable.icon_calender)
  map.put("icon_case_law", Res.drawable.icon_case_law)
  map.put("icon_case_laws_solid", Res.drawable.icon_case_laws_solid)
  // If nothing earlier read this property, this argument is its first read, so its lazy block runs
  // here, during the collector call.
  map.put("icon_chapter_test_new", Res.drawable.icon_chapter_test_new)
  map.put("icon_chapters_small", Res.drawable.icon_chapters_small)
  map.put("icon_contact_us", Res.drawable.icon_contact_us)
  map.put("icon_courses_solid", Res.drawable.icon_courses_solid)
  map.put("icon_home", Res.drawable.icon_home)
  map.put("icon_home_new", Res.drawable.icon_home_new)
  map.put("icon_home_solid", Res.drawable.icon_home_solid)
  map.put("icon_new_pdf", Res.drawable.icon_new_pdf)
  map.put("icon_notification", Res.drawable.icon_notification)
  map.put("icon_pdf_new_dual_color", Res.drawable.icon_pdf_new_dual_color)
  map.put("icon_privacy_policy", Res.drawable.icon_privacy_policy)
  map.put("icon_star", Res.drawable.icon_star)
  map.put("icon_store", Res.drawable.icon_store)
  map.put("icon_study", Res.drawable.icon_study)
  map.put("icon_study_solid", Res.drawable.icon_study_solid)
  // Each key is a string literal typed separately from the property on the same line. They agree
  // throughout this function, but a key that drifted from its property would store the resource
  // under a different name with no compile error.
  map.put("icon_terms_and_conditions", Res.drawable.icon_terms_and_conditions)
  map.put("icon_test", Res.drawable.icon_test)
  map.put("icon_test_hammer", Res.drawable.icon_test_hammer)
  map.put("icon_test_solid", Res.drawable.icon_test_solid)
  map.put("icon_verified_gold", Res.drawable.icon_verified_gold)
  map.put("icon_video", Res.drawable.icon_video)
  map.put("icon_video_currently_playing", Res.drawable.icon_video_currently_playing)
  map.put("icon_video_play_button", Res.drawable.icon_video_play_button)
  map.put("iconoir_badge_check", Res.drawable.iconoir_badge_check)
  map.put("info_circle_solid", Res.drawable.info_circle_solid)
  map.put("ix_about", Res.drawable.ix_about)
  map.put("language_icon_new", Res.drawable.language_icon_new)
  map.put("leader_board", Res.drawable.leader_board)
  map.put("lock_round_open_solid", Res.drawable.lock_round_open_solid)
  map.put("lock_round_solid", Res.drawable.lock_round_solid)
  // The longest key here is stored verbatim. No key is shortened or transformed, so a lookup must
  // use the full string.
  map.put("material_symbols_play_lesson_outline", Res.drawable.material_symbols_play_lesson_outline)
  map.put("mingcute_time_line", Res.drawable.mingcute_time_line)
  map.put("more_questions", Res.drawable.more_questions)
  map.put("nepal_flag", Res.drawable.nepal_flag)
  // only_icon goes in like every other key, and the map does not record that its single file is a
  // .jpg.
  map.put("only_icon", Res.drawable.only_icon)
  map.put("pdf_solid", Res.drawable.pdf_solid)
  map.put("play_circle_solid", Res.drawable.play_circle_solid)
  map.put("presentation_logo_vertical", Res.drawable.presentation_logo_vertical)
  map.put("quotes_open_solid", Res.drawable.quotes_open_solid)
  map.put("radix_icons_dot_filled", Res.drawable.radix_icons_dot_filled)
  map.put("recording_block", Res.drawable.recording_block)
  map.put("right_arrow", Res.drawable.right_arrow)
  // selected_tab and selected_tab_new are distinct keys, so neither put overwrites the other.
  map.put("selected_tab", Res.drawable.selected_tab)
  map.put("selected_tab_new", Res.drawable.selected_tab_new)
  map.put("small_pdf", Res.drawable.small_pdf)
  map.put("small_test", Res.drawable.small_test)
  map.put("small_video", Res.drawable.small_video)
  map.put("solar_global_linear", Res.drawable.solar_global_linear)
  map.put("solid_discount", Res.drawable.solid_discount)
  map.put("support_chat", Res.drawable.support_chat)
  map.put("test_file_only_dark", Res.drawable.test_file_only_dark)
  map.put("test_file_only_light", Res.drawable.test_file_only_light)
  map.put("test_hammer_only_dark", Res.drawable.test_hammer_only_dark)
  map.put("test_hammer_only_light", Res.drawable.test_hammer_only_light)
  map.put("timer_new", Res.drawable.timer_new)
  map.put("unselected_tab", Res.drawable.unselected_tab)
  map.put("validity_icon", Res.drawable.validity_icon)
  map.put("video_clock_solid", Res.drawable.video_clock_solid)
  map.put("video_completed_icon", Res.drawable.video_completed_icon)
  map.put("video_eye_solid", Res.drawable.video_eye_solid)
  map.put("wave_logo", Res.drawable.wave_logo)
  map.put("zoom_image", Res.drawable.zoom_image)
  // This is the last of the 100 calls. Starting from an empty map, the map now holds 100 entries,
  // one per property declared above.
  map.put("zoom_latest", Res.drawable.zoom_latest)
}
