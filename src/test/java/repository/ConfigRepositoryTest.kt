/*
 * Fetches the config from the stub backend and checks that ConfigRepository keeps it in
 * ConfigStore. After the fetch the store no longer counts as incomplete, and each getter returns
 * the same list as the fetched body.
 */
package repository

import app.store.ConfigStore
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigRepositoryTest {
    private val backend = StubBackend()
    private val repository = ConfigRepository(backend.api)

    @After
    fun tearDown() = backend.stop()

    @Test
    fun theConfigIsFetchedAndKeptInTheStore() = runBlocking {
        val result = repository.getConfig()

        val config = (result as ApiResult.Ok).body.data!!
        assertFalse(ConfigStore.isIncomplete())
        assertEquals(config.languages, repository.getLanguages())
        assertEquals(config.genres, repository.getGenres())
        assertEquals(config.countries, repository.getCountries())
        assertEquals(config.castRole, repository.getCastRoles())
        // Without this check, the equality checks above could pass with both sides empty.
        assertTrue(repository.getLanguages().isNotEmpty())
    }
}
