/*
 * Pairs a title with a list of category items.
 */
package app.model

/**
 * Has no Gson annotations, so any JSON mapping uses the property names.
 */
data class CategoriesResponse(
	var title: String? = null,
	var items: List<CategoryResponseItems>? = null
)
