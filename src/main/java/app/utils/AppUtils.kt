/*
 * Collects app-wide static helpers: Glide image loading into ImageViews, building asset, poster,
 * banner, cover and logo URLs, looking up names in config lists, starting screens with Intents,
 * managing fragments and a tagged loading dialog, and formatting strings. Every URL builder starts
 * from assetsUrl or linkUrl, which try a system property first, then a string resource when a
 * Context is given, then a built-in default. Banner and encoded poster URLs first pass the numeric
 * id through mapDigits. The methods share no mutable state, so they can be called in any order;
 * showLoadingDialog and hideLoadingDialog cooperate only through the fragment tag "Loading".
 */
package app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.util.Base64
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import transformation.ImageTransformation
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.auth.LoginActivity
import ir.telsano.tmk.ui.buyPackage.BuyPackageActivity
import ir.telsano.tmk.ui.cast.CastActivity
import ir.telsano.tmk.ui.main.category.categoryItems.CategoryItemActivity
import ir.telsano.tmk.ui.movieDetails.MovieDetailActivity
import ir.telsano.tmk.ui.seriesDetails.SeriesDetailActivity
import ir.telsano.tmk.utils.network.ErrorMessageMapper
import ir.telsano.tmk.utils.network.HttpErrorHandler
import loading.LoadingDialog
import enums.ErrorType
import app.model.config.CastRole
import app.model.config.ConfigGenre
import app.model.config.ConfigItem
import app.model.config.ConfigQuality
import java.io.FileNotFoundException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat

object AppUtils {

    private var mDefaultCardImage: Drawable? = null

    // The image host (R.string.assets_url) and the site (R.string.link) can be moved with the
    // system properties tmk.assets.url and tmk.link.url, e.g. to a server on this machine.
    private fun assetsUrl(context: Context?): String =
        System.getProperty("tmk.assets.url") ?: context?.getString(R.string.assets_url) ?: DEFAULT_ASSETS_URL

    /**
     * Same lookup order as assetsUrl: the property wins, then the string resource, then the
     * default. A null context skips the resource step, and that is where the builders below that
     * pass null get their base.
     */
    private fun linkUrl(context: Context?): String =
        System.getProperty("tmk.link.url") ?: context?.getString(R.string.link) ?: DEFAULT_LINK_URL

    private const val DEFAULT_ASSETS_URL = "https://asset.media-app.example/"
    private const val DEFAULT_LINK_URL = "https://media-app.example/"


    /**
     * Loads url into view with a center crop; a null or false isRounded skips the corners.
     * optionalTransform applies the 16 px RoundedCorners only to resource types that support it
     * instead of failing on others.
     */
    @JvmStatic
    fun loadRoundedImage(url: String, view: ImageView, isRounded: Boolean? = false) {
        try {
            var requestOptions = RequestOptions()
            if (isRounded == true) {
                val radius = 16
                requestOptions = requestOptions.optionalTransform(RoundedCorners(radius))
            }
            Glide.with(view.context)
                .load(url)
                .centerCrop()
                .apply(requestOptions)
                .into(view)
        } catch (e: FileNotFoundException) {

        }

    }


    /**
     * Unlike loadRoundedImage, corners are always rounded and no crop is applied.
     * DiskCacheStrategy.ALL keeps both the fetched data and the transformed result on disk, so
     * later loads of the same url with the same options can skip the network.
     */
    @JvmStatic
    fun loadImageCached(url: String, view: ImageView) {
        val requestOptions =
            RequestOptions().optionalTransform(RoundedCorners(16)).diskCacheStrategy(DiskCacheStrategy.ALL)
        try {
            Glide.with(view.context)
                .load(url)
                .apply(requestOptions)
                .into(view)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

    }

    /**
     * Sets visibility from the load outcome, so a view hidden after one failed load becomes
     * visible again when a later load into it succeeds.
     */
    @JvmStatic
    fun loadImageOrHide(url: String, view: ImageView) {
        try {
            Glide.with(view.context)
                .load(url).centerCrop()
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        view.visibility = View.GONE
                        // Returning false leaves Glide to handle the failure normally, so the
                        // target is still updated as it would be without a listener.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        view.visibility = View.VISIBLE
                        // false lets Glide place the drawable into the view itself.
                        return false
                    }
                })
                .into(view)
        } catch (e: FileNotFoundException) {
            view.visibility = View.GONE
        }
    }

    /**
     * Shows R.drawable.loading while the request runs and R.drawable.error if it fails; no crop or
     * transform is applied.
     */
    fun loadImageWithPlaceholder(url: String, view: ImageView) {
        try {
            Glide.with(view.context)
                .load(url)
                .placeholder(R.drawable.loading)
                .error(R.drawable.error)
                .into(view)
        } catch (e: FileNotFoundException) {
        }
    }

    /**
     * Center-crops and shows R.drawable.ic_1_1 until the image arrives; with no error drawable
     * set, a failed load leaves the placeholder showing.
     */
    fun loadImagePlaceholderIcon(url: String, view: ImageView) {
        try {
            Glide.with(view.context)
                .load(url).centerCrop()
                .placeholder(R.drawable.ic_1_1)
                .into(view)
        } catch (e: FileNotFoundException) {
        }

    }


    fun loadImageTransformed(
        url: String,
        view: ImageView,
        radius: Int = 25,
        centerCrop: Boolean = false
    ) {
        try {
            // MultiTransformation applies its entries in array order, so with centerCrop true the
            // ImageTransformation output is then rounded with a 20 px radius; with false only
            // ImageTransformation runs.
            val transformations = if (centerCrop) {
                arrayOf<Transformation<Bitmap>>(
                    ImageTransformation(view.context),
                    RoundedCorners(20)
                )
            } else {
                arrayOf<Transformation<Bitmap>>(ImageTransformation(view.context))
            }
            Glide.with(view.context)
                .load(url).centerCrop()
                .apply(
                    RequestOptions().transform(
                        MultiTransformation(
                            *transformations
                        )
                    )
                )
                .into(view)
        } catch (e: FileNotFoundException) {

        }
    }

    /**
     * Returns at the first role whose id matches, because forEachIndexed is inline and the return
     * leaves getCastRoleName itself. A null list, no match, or a match with a null name gives an
     * empty string.
     */
    fun getCastRoleName(id: Int, castRoleList: List<CastRole>?): String {
        var castRoleName = ""
        castRoleList?.forEachIndexed { index, castRole ->
            if (castRole?.id?.toInt() == id) {
                castRoleName = castRoleList.getOrNull(index)?.name ?: ""
                return castRoleName
            }
        }
        return ""
    }

    /**
     * Checks every entry, so when several share the id the value of the last match is returned; a
     * null list or no match gives an empty string.
     */
    fun getLanguageName(position: Int, languageList: List<ConfigItem>?): String {
        var languageName = ""
        languageList?.forEach {
            if (it.id == position)
                languageName = it.value.toString()
        }
        return languageName
    }

    fun getCountryName(country: String, countryList: List<ConfigGenre>?): String {
        // The index starts at -1, so when no code matches, "" is returned. When several entries
        // match, the last one wins. A null or empty list gives "".
        var countryName = -1
        countryList?.forEachIndexed { index, configGenre ->
            if (configGenre.code == country)
                countryName = index
        }
        return countryList?.getOrNull(countryName)?.name ?: ""
    }

    /**
     * Same last-match rule as getLanguageName, but returns the entry's name, using an empty string
     * when that name is null.
     */
    fun getGenreName(position: Int, genreList: List<ConfigQuality>?): String {
        var genreName = ""
        genreList?.forEachIndexed { index, configQuality ->
            if (configQuality.id == position)
                genreName = genreList.getOrNull(index)?.name ?: ""
        }
        return genreName
    }

    // Sorts the digits of the number and maps each one through a fixed substitution table
    @JvmStatic
    fun mapDigits(number: Int): String {
        val dic = mapOf(
            "0" to "3",
            "1" to "5",
            "2" to "0",
            "3" to "1",
            "4" to "9",
            "5" to "8",
            "6" to "4",
            "7" to "2",
            "8" to "6",
            "9" to "7"
        )
        // The number must not be negative: the '-' of a negative value has no key in dic, and the
        // !! below then throws a NullPointerException.
        val numberString = number.toString()
        val digits: MutableList<String> = numberString.toCharArray()
            .map { it.toString() }
            .toMutableList()
        // Sorting before the lookup makes the output depend only on which digits occur and how
        // often, so 12 and 21 give the same string, and the result has exactly as many characters
        // as the id has digits.
        digits.sort()
        val mutableList: MutableList<String> = mutableListOf()
        // On each pass i equals the list's current size, so add(i, …) appends the mapped digits in
        // sorted order.
        for (i in digits.indices) {
            mutableList.add(i, dic[digits[i]]!!)
        }
        return mutableList.joinToString("")
    }

    /**
     * Joins the base from assetsUrl, the type followed by '/', and the id, with no query string;
     * unlike buildTypedAssetUrl it accepts any type and can read the string resource through
     * context.
     */
    @JvmStatic
    fun buildAssetUrl(context: Context, id: String, type: String): String {
        val builder = StringBuilder()
        return builder.apply {
            append(assetsUrl(context))
            append("$type/")
            append(id)
        }.toString()
    }

    /**
     * An empty size returns the plain URL; any other value is added as a size query parameter. id
     * is already a String, so toString leaves it as it is.
     */
    fun buildAssetUrlWithSize(type: String, id: String, size: String): String {
        val url = buildTypedAssetUrl(
            type,
            id.toString()
        )
        return if (size == "") url else "$url?size=$size"
    }

    /**
     * Passes null to assetsUrl, so the base comes from the system property or the built-in
     * default, never from the resource. Only four types get their own path; any other type,
     * including an empty one, falls back to the movies path.
     */
    fun buildTypedAssetUrl(type: String, id: String): String {
        return when (type) {
            "movies" -> assetsUrl(null) + "movies/" + id
            "series" -> assetsUrl(null) + "series/" + id
            "banners" -> assetsUrl(null) + "banners/" + id
            "casts" -> assetsUrl(null) + "casts/" + id
            else -> assetsUrl(null) + "movies/" + id
        }
    }

    /**
     * When size is empty the receiver is returned as it is, null included; otherwise a null
     * receiver is written into the template as the text null.
     */
    fun String?.appendSize(size: String): String? =
        if (size == "") this else "$this?size=$size"

    // Writes the id's digits in pairs separated by '/'
    fun buildLogoUrl(type: String, id: Int): String {
        // Trace for id 12345: i = 1 and i = 3 are odd and not last, so a '/' follows those digits,
        // giving 12/34/5. For id 12, i = 1 is the last index, so no slash is added and the result
        // stays 12.
        val newId = id.toString()
        var logoUrl = ""
        for (i in newId.indices) {
            logoUrl = if (i % 2 > 0 && i != newId.length - 1) {
                logoUrl + Character.digit(newId[i], 10) + "/"
            } else {
                logoUrl + Character.digit(newId[i], 10)
            }
        }
        // linkUrl gets null here, so the site base comes from the property or the default and
        // never from the string resource.
        return linkUrl(null) + "assets/$type/$logoUrl/logoType.png"
    }

    /**
     * Fixed coverMobile path and a 500x400 size query; id is used as given, without mapDigits.
     */
    fun buildCoverUrl(context: Context, id: String, type: String) =
        assetsUrl(context) + "$type/" + id + "/" + "coverMobile?size=500x400"

    fun buildBannerUrl(context: Context, id: Int, type: String): String {
        // The id goes through mapDigits before entering the path, so its digits come out sorted
        // and mapped, and a negative id throws there.
        val encodedId = mapDigits(id)
        return assetsUrl(context) + type + "/" + encodedId + "?size=1920x450"
    }

    fun buildPosterUrl(context: Context, id: String, type: String): String {
        return assetsUrl(context) + type + "/" + id + "?size=216x332"
    }

    /**
     * Like buildBannerUrl, the path carries the mapDigits form of id, while buildPosterUrl uses
     * the string id unchanged with its own size query.
     */
    fun buildEncodedPosterUrl(context: Context, id: Int, type: String): String {
        val encodedId = mapDigits(id)
        return assetsUrl(context) + type + "/" + encodedId + "?size=216x331"
    }


    fun getVersionName(): String {
        return "4.9.1-d"
    }

    fun buildLinkUrl(context: Context, id: String, type: String): String {
        return linkUrl(context) + "$type/" + id
    }

    fun getVersionCode(): Int {
        return 44045
    }

    /**
     * A false isCast sends the user to login instead, with ErrorType.MEDIA.value as the start
     * page.
     */
    fun openCastOrLogin(id: Int, activity: AppCompatActivity, isCast: Boolean) {
        if (isCast) {
            CastActivity.start(activity, id)
        } else {
            openLogin(activity, ErrorType.MEDIA.value)
        }
    }

    /**
     * The start page travels as the string extra startPage, and the intent is started straight
     * from the given context.
     */
    fun openLogin(context: Context, startPage: String) {
        val i = Intent(context, LoginActivity::class.java)
        i.putExtra("startPage", startPage)
        context.startActivity(i)
    }

    fun openCategory(pageType: Int, activity: Activity) {
        val intent = Intent(activity, CategoryItemActivity::class.java)
        intent.putExtra("CATEGORY_PAGE_TYPE", pageType)
        activity.startActivity(intent)
    }

    /**
     * Null itemSort or sortType are left out of the intent instead of being stored as null extras,
     * so the receiving screen finds them absent.
     */
    fun openCategoryWithSort(categoryId: Int, activity: Activity, itemSort: String? = null, sortType: String? = null) {
        val intent = Intent(activity, CategoryItemActivity::class.java)
        intent.putExtra("CATEGORY_ID", categoryId)
        itemSort?.let { intent.putExtra("item_sort", it) }
        sortType?.let { intent.putExtra("sort_type", it) }
        activity.startActivity(intent)
    }

    fun openMovieDetail(movieId: Int, activity: Activity) {
        val intent = Intent(activity, MovieDetailActivity::class.java)
        intent.putExtra("movieId", movieId)
        activity.startActivity(intent)
    }

    /**
     * Both this and openBuyPackages open BuyPackageActivity; this one passes the order number, the
     * other only the packages string extra.
     */
    fun openBuyPackage(order: Int, activity: AppCompatActivity) {
        val intent = Intent(activity, BuyPackageActivity::class.java)
        intent.putExtra("order", order)
        activity.startActivity(intent)
    }
    fun openBuyPackages(activity: AppCompatActivity) {
        val intent = Intent(activity, BuyPackageActivity::class.java)
        intent.putExtra("packages", "packages")
        activity.startActivity(intent)
    }

    fun openSeriesDetail(seriesId: Int, activity: Activity) {
        val intent = Intent(activity, SeriesDetailActivity::class.java)
        intent.putExtra("seriesId", seriesId)
        activity.startActivity(intent)
    }

    /**
     * Needs the focused view for its window token; with nothing focused the call does nothing.
     * HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
     */
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus
        if (view != null) {
            val imm =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Despite replaceFragment's name, the fragment is added on top of whatever the container
     * already holds; addToBackStack decides whether Back removes it again.
     */
    fun addFragmentToActivity(
        activity: AppCompatActivity,
        containerId: Int,
        fragment: Fragment,
        tag: String,
        addToBackStack: Boolean
    ) {
        val transaction = activity.supportFragmentManager
        transaction.replaceFragment(containerId, fragment, tag, addToBackStack)
    }

    /**
     * Uses this fragment's parentFragmentManager, so containerId must be a view that manager can
     * reach, and keeps the back-stack default of true.
     */
    fun Fragment.addFragmentToFragment(containerId: Int, fragment: Fragment, tag: String) {
        val transaction = parentFragmentManager
        transaction.replaceFragment(containerId, fragment, tag)
    }

    fun FragmentManager.replaceFragment(
        containerId: Int,
        fragment: Fragment,
        tag: String,
        addToBackStack: Boolean = true
    ) {
        // addToBackStack(null) records the transaction without a name, so Back pops it; in the
        // other branch the added fragment stays until removed some other way.
        if (addToBackStack) {
            beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(null)
                .commit()
        } else {
            beginTransaction()
                .add(containerId, fragment, tag)
                .commit()
        }
    }

    /**
     * Only an AppCompatActivity gives a fragment manager here; any other Context makes both the
     * lookup and the show no-ops. The tag check stops a second dialog while one is already
     * attached.
     */
    fun showLoadingDialog(activity: Context) {
        val prevFragment = (activity as? AppCompatActivity)?.supportFragmentManager
            ?.findFragmentByTag("Loading")

        if (prevFragment == null) {
            val dialog = LoadingDialog().create()
            (activity as? AppCompatActivity)?.let {
                // create() may give null, and then nothing is shown.
                dialog?.show(
                    it.supportFragmentManager,
                    "Loading"
                )
            }
        }
    }

    /**
     * Any Context that is not an AppCompatActivity leaves prevFragment null and returns at once;
     * the unchecked cast below runs only after that safe cast has already succeeded.
     */
    fun hideLoadingDialog(activity: Context) {
        val prevFragment = (activity as? AppCompatActivity)?.supportFragmentManager
            ?.findFragmentByTag("Loading")

        // Looks up the same tag as showLoadingDialog, so both must keep using "Loading". Two shows
        // before the first one is committed both pass its check, so every such dialog goes.
        if (prevFragment != null) {
            (activity as AppCompatActivity).supportFragmentManager.fragments
                .filter { it.tag == "Loading" }.forEach { (it as DialogFragment).dismiss() }
        }
    }


    /**
     * requestWindowFeature must run before the activity sets its content view, so this belongs
     * early in onCreate; the window then drops its title, covers the status bar and keeps the
     * screen on.
     */
    fun setFullscreen(activity: Activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE)
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Gives false when there is no active network, and otherwise the connected state of that
     * active network.
     */
    fun isNetworkConnected(context: Context): Boolean {
        var result = false
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        result =
            connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnected
        return result
    }
    /**
     * Shows a long toast; like any Toast it needs a thread with a Looper, normally the main
     * thread.
     */
    fun showToast(context: Context, msg: String) {
        Toast.makeText(
            context,
            msg, Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Wraps the send intent in a chooser titled Share with, so the user picks a target each time.
     */
    fun shareText(context: Activity, text: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, "Share with"))
    }

    /**
     * Base64.DEFAULT wraps long output into lines and ends with a newline, so the returned string
     * carries a trailing line break.
     */
    fun encodeBase64(password: String): String {
        val bytes = password.toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    /**
     * Builds an HttpErrorHandler from the id, message and context and leaves all handling to its
     * handle().
     */
    fun showNetworkMessage(id: Int, msg: String, context: Context) {
        HttpErrorHandler(
            id,
            msg,
            context
        ).handle()
    }

    /**
     * Delegates to ErrorMessageMapper, whose resolveMessage picks the text for exception.
     */
    fun getErrorMessage(exception: Throwable, context: Context): String {
        return ErrorMessageMapper(
            exception, context
        ).resolveMessage()
    }

    /**
     * Null or blank urls open nothing; any exception from starting the view intent, such as no app
     * able to handle it, is caught and dropped.
     */
    fun openUrlInBrowser(url: String?, activity: FragmentActivity) {
        try {
            if (!url.isNullOrBlank()) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Integer.valueOf throws for null, non-numeric text or values outside the Int range, and then
     * the input comes back unchanged. For "1234567" the result is 1,234,567, using the grouping
     * mark of the default locale.
     */
    fun formatPrice(price: String?): String? {
        return try {
            String.format("%,d", Integer.valueOf(price))
        } catch (e: Exception) {
            price
        }
    }

    /**
     * Parses a full timestamp in the default time zone and writes back only the year-month-day
     * part; text that does not match the pattern gives an empty string.
     */
    fun formatDate(input: String?): String {
        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return try {
            val date = sdf.parse(input)
            val formattedDate = SimpleDateFormat("yyyy-MM-dd").format(date)
            formattedDate
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Codes 0 to 4 each map to a fixed label; any other code gives an empty string.
     */
    fun getPlatformName(platform: Int): String {
        return when (platform) {
            0 -> "\u0648\u0628"
            1 -> "\u0627\u0646\u062f\u0631\u0648\u06cc\u062f"
            2 -> "\u0622\u06cc\u0641\u0648\u0646"
            3 -> "\u0627\u0646\u062f\u0631\u0648\u06cc\u062f \u062a\u06cc \u0648\u06cc"
            4 -> "\u0648\u0628 \u062a\u06cc \u0648\u06cc"
            else -> ""
        }
    }

    // Maps a bitrate to its video height
    fun getQualityHeight(quality: Int): Int {
        // Only these four exact bitrates are known; any other value, even a close one, gives 0.
        return when (quality) {
            384000 -> 360
            768000 -> 480
            1536000 -> 720
            3072000 -> 1080
            else -> 0
        }
    }

    /**
     * Character.toChars gives two chars, a surrogate pair, for code points above 0xFFFF and one
     * otherwise; an invalid code point throws IllegalArgumentException.
     */
    fun codePointToString(unicode: Int): String {
        val chars = Character.toChars(unicode)
        return String(chars)
    }

    /**
     * Each argument becomes at least two lowercase hex digits: (255, 0, 128, 64) gives #ff008040.
     * Values above 255 print more digits, so callers keep each one in 0..255.
     */
    fun toHexColor(alpha: Int, red: Int, green: Int, blue: Int): String {
        return String.format("#%02x%02x%02x%02x", alpha, red, green, blue)
    }

    // Converts "(r, g, b, a)" into "#aarrggbb"
    fun rgbaToHex(color: String?): String {
        // Example: "(255, 0, 0, 0.5)" loses its brackets and spaces and splits into four parts;
        // alpha 0.5 * 255 = 127.5 is truncated to 127, giving #7fff0000. Fewer than four parts
        // throws, and null gives an empty string.
        return if (color != null) {
            val rgb: List<String> = color.removeSurrounding("(", ")")
                .replace(" ", "")
                .split(",")
            toHexColor((rgb[3].toDouble() * 255).toInt(), rgb[0].toInt(), rgb[1].toInt(), rgb[2].toInt())
        } else ""

    }

    /**
     * Builds a new list on every call, so a caller may change it without affecting later calls.
     */
    fun getFontNames(): ArrayList<String> {
        val array = ArrayList<String>()
        array.apply {
            this.add("vazir")
            this.add("vazir_bold")
            this.add("iran_sans")
        }
        return array
    }

}
