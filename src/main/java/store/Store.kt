/*
 * The int id, not the ordinal, is what the extra carries: ANY is 1 and SAMSUNG is 2.
 */
package store

/**
 * The store the app was installed from, passed to AboutV4Activity as the int extra
 * about_activity_store (its id). It picks where "more apps" leads.
 */
enum class Store(val id: Int) {
    ANY(1),
    SAMSUNG(2)
}
