/*
 * Renders the friends tab: a header with a manual presence refresh button, three filter chips, and
 * the saved friends split into a favourites group and an others group. Friends come from
 * FriendsStore, and their online state comes from LocalPresence. The saved list is re-read
 * whenever the presence's peer flow emits or a favourite is toggled, which bumps a local tick
 * counter. On entry the screen asks for the nearby permissions if any are missing and starts the
 * presence once they are granted. Offline rows show a relative time based on the last game played.
 */
package com.example.chessapp.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.example.chessapp.R
import com.example.chessapp.data.FriendEntry
import com.example.chessapp.data.FriendsStore
import com.example.chessapp.network.AppPermissions
import com.example.chessapp.presence.LocalPresence
import com.example.chessapp.ui.components.AppBottomBar
import com.example.chessapp.ui.components.BottomTab
import com.example.chessapp.ui.components.GlassCard
import com.example.chessapp.ui.components.GlassScaffold
import com.example.chessapp.ui.components.rememberPermissionRequester
import com.example.chessapp.ui.theme.chessGreen
import com.example.chessapp.ui.theme.panelBorder

/**
 * Composes the whole tab. The filtering, sorting and grouping run on every recomposition, on top
 * of the list that is cached by peers and refreshTick.
 */
@Composable
fun FriendsScreen(
    presence: LocalPresence,
    onBack: () -> Unit,
    onHomeClick: () -> Unit,
    onSettingsClick: () -> Unit
) {
    val context = LocalContext.current
    // Held with remember, so the chosen filter lasts across recompositions but resets to ALL
    // whenever the screen leaves composition.
    var filter by remember { mutableStateOf(FriendFilter.ALL) }
    // Serves only as a key for the cached friends list. Incrementing it after a favourite toggle
    // forces FriendsStore.list() to run again even though the peers did not change.
    var refreshTick by remember { mutableStateOf(0) }

    // The presence needs the nearby-devices permission: ask on entry,
    // and start the presence as soon as it's granted.
    val requestNearby = rememberPermissionRequester(
        permissions = AppPermissions.nearby,
        title = stringResource(R.string.mesh_permission_title),
        message = stringResource(R.string.mesh_permission_text),
        onResult = { granted -> if (granted) presence.start() }
    )
    // Keyed on Unit, so the check runs once each time the screen enters composition. The request
    // is issued only when at least one nearby permission is missing, and the empty onDispose means
    // nothing is undone on exit.
    DisposableEffect(Unit) {
        if (!AppPermissions.allGranted(context, AppPermissions.nearby)) requestNearby()
        onDispose { }
    }

    // Presence drives the online state.
    // Los amigos persistidos siempre se muestran — incluso si nunca se ven en la mesh.
    val peers by presence.peers.collectAsState()

    // Re-lee la lista guardada cada vez que cambia la mesh o se toca un token
    // de refresco; así el estado online se mantiene sincronizado.
    val friends = remember(peers, refreshTick) { FriendsStore.list() }

    // The title is empty and onBack is null, so the scaffold draws no header of its own; the row
    // below takes that role.
    GlassScaffold(
        title = "",
        onBack = null,
        content = {
            // Header de pestaña: refresco manual, sin flecha de retorno.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stringResource(R.string.friends_title),
                    color = Color.White,
                    style = MaterialTheme.typography.headlineSmall
                )
                // Forces a refresh of the presence.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(Color.White.copy(alpha = 0.16f))
                        .clickable { presence.refresh() },
                    contentAlignment = Alignment.Center
                ) {
                    // A refresh glyph used as the button's only content. Tapping it only asks the
                    // presence to refresh, and any resulting change in peers reaches the list
                    // through the peers key.
                    Text(
                        text = "↻",
                        color = Color.White,
                        style = MaterialTheme.typography.titleLarge
                    )
                }
            }

            // Filtros rápidos
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Each chip writes its own value into filter, and the resulting recomposition
                // re-filters the cached list without calling the store again.
                FilterChip(
                    text = stringResource(R.string.friends_filter_all),
                    selected = filter == FriendFilter.ALL,
                    onClick = { filter = FriendFilter.ALL }
                )
                FilterChip(
                    text = stringResource(R.string.friends_filter_online),
                    selected = filter == FriendFilter.ONLINE,
                    onClick = { filter = FriendFilter.ONLINE }
                )
                FilterChip(
                    text = stringResource(R.string.friends_filter_favorites),
                    selected = filter == FriendFilter.FAVORITES,
                    onClick = { filter = FriendFilter.FAVORITES }
                )
            }

            // Estados vacíos
            if (friends.isEmpty()) {
                Text(
                    text = stringResource(R.string.friends_nobody_title),
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = stringResource(R.string.friends_nobody_hint),
                    color = Color.White.copy(alpha = 0.65f),
                    style = MaterialTheme.typography.bodyMedium
                )
                // Leaves the content lambda early, so with an empty store only the header, the
                // chips and these two texts are shown. This also keeps the filter-empty message
                // below from appearing on top of the nobody message.
                return@GlassScaffold
            }

            val filtered = friends.filter { f ->
                when (filter) {
                    FriendFilter.ALL -> true
                    // Online state is read live from the presence for each friend rather than from
                    // the stored entry, so the ONLINE filter follows mesh changes.
                    FriendFilter.ONLINE -> presence.isOnline(f.userId)
                    FriendFilter.FAVORITES -> f.favorite
                }
            }

            // Online primero, luego partida más reciente.
            val sorted = filtered.sortedWith(
                compareByDescending<FriendEntry> { presence.isOnline(it.userId) }
                    .thenByDescending { it.lastPlayedMs }
            )

            val favs = sorted.filter { it.favorite }
            val others = sorted.filter { !it.favorite }

            if (favs.isNotEmpty()) {
                // Both groups are split out of the already sorted list, so each group keeps the
                // online-then-recent order.
                GroupTitle(stringResource(R.string.friends_group_favorites))
                // Toggling writes to the store and then bumps refreshTick, which moves the friend
                // between groups on the next composition.
                favs.forEach { friend ->
                    FriendRow(
                        friend = friend,
                        online = presence.isOnline(friend.userId),
                        onToggleFavorite = {
                            FriendsStore.toggleFavorite(friend.userId)
                            refreshTick++
                        }
                    )
                }
            }

            if (others.isNotEmpty()) {
                // The others heading appears only when a favourites group is shown above it.
                // Otherwise the list is shown without any heading.
                if (favs.isNotEmpty()) GroupTitle(stringResource(R.string.friends_group_others))
                others.forEach { friend ->
                    FriendRow(
                        friend = friend,
                        online = presence.isOnline(friend.userId),
                        onToggleFavorite = {
                            FriendsStore.toggleFavorite(friend.userId)
                            refreshTick++
                        }
                    )
                }
            }

            // Filtrado vacío sin ser total (p.ej. "Favoritos" sin favoritos).
            if (filtered.isEmpty()) {
                // Reached only when the store has friends but the chip excludes all of them, such
                // as ONLINE with nobody online.
                Text(
                    text = stringResource(R.string.friends_filter_empty),
                    color = Color.White.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    ,
        bottomBar = {
            AppBottomBar(
                active = BottomTab.FRIENDS,
                onHomeClick = onHomeClick,
                onFriendsClick = {},
                onSettingsClick = onSettingsClick
            )
        }
    )
}

// ── Subcomponentes ───────────────────────────────────────────────────────────

@Composable
private fun FilterChip(text: String, selected: Boolean, onClick: () -> Unit) {
    // RoundedCornerShape(50) means 50 percent corners, which gives a pill shape. The same shape is
    // passed to both clip and border so the outline matches the clipped background.
    val shape = RoundedCornerShape(50)
    Box(
        modifier = Modifier
            .clip(shape)
            .background(
                if (selected) chessGreen.copy(alpha = 0.35f) else Color.White.copy(alpha = 0.1f)
            )
            .border(
                width = 1.dp,
                color = if (selected) chessGreen else panelBorder,
                shape = shape
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 7.dp)
    ) {
        Text(
            text = text,
            color = Color.White,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
private fun GroupTitle(text: String) {
    // Upper-cased with the default locale before display, so the string resources can stay in
    // normal case.
    Text(
        text = text.uppercase(),
        modifier = Modifier.padding(start = 4.dp, top = 8.dp),
        color = Color.White.copy(alpha = 0.45f),
        style = MaterialTheme.typography.labelMedium
    )
}

@Composable
private fun FriendRow(
    friend: FriendEntry,
    online: Boolean,
    onToggleFavorite: () -> Unit
) {
    // Shows one friend as a card with the avatar, name, rating, status line and favourite star, in
    // that order.
    GlassCard(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            AvatarCircle(avatarBase64 = friend.avatarBase64, size = 48.dp)

            // weight(1f) gives the text column all the remaining width, which pins the star to the
            // row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = friend.name,
                    color = Color.White,
                    style = MaterialTheme.typography.bodyLarge
                )
                Text(
                    text = stringResource(R.string.friends_rating, friend.elo),
                    color = Color.White.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodySmall
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // An 8 dp status dot that uses the same green as the online text, or a dim
                    // white when the friend is offline.
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(if (online) Color(0xFF7BE495) else Color.White.copy(alpha = 0.3f))
                    )
                    val statusText = if (online) {
                        stringResource(R.string.friends_online)
                    } else {
                        // The offline text is derived from the last game time, not from when the
                        // friend was last seen on the mesh.
                        lastSeenText(friend.lastPlayedMs)
                    }
                    Text(
                        text = statusText,
                        color = if (online) Color(0xFF7BE495) else Color.White.copy(alpha = 0.5f),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            // Tocar la estrella alterna favorito sin abrir ningún diálogo.
            val star = if (friend.favorite) "★" else "☆"
            // The whole star glyph is the click target. It only calls the callback, and the caller
            // is responsible for persisting the change and refreshing.
            Text(
                text = star,
                modifier = Modifier.clickable(onClick = onToggleFavorite),
                color = if (friend.favorite) Color(0xFFFFC46B) else Color.White.copy(alpha = 0.4f),
                style = MaterialTheme.typography.titleLarge
            )
        }
    }
}

/**
 * Marked composable because it calls stringResource. The current time is read only during
 * composition, so the text does not advance by itself until something triggers a recomposition.
 */
@Composable
private fun lastSeenText(lastPlayedMs: Long): String {
    // A value of zero or less is treated as never played, and the plain offline string is
    // returned.
    if (lastPlayedMs <= 0L) return stringResource(R.string.friends_offline)
    val diff = System.currentTimeMillis() - lastPlayedMs
    // Integer division truncates, so 119 seconds gives 1 minute.
    val minutes = diff / 60_000
    // Bands: under 60 minutes shows minutes; up to 1439 minutes shows whole hours (150 gives 2);
    // 1440 to 2879 minutes shows yesterday; anything larger shows whole days (4000 gives 2).
    return when {
        // coerceAtLeast(1) shows sub-minute gaps as 1 minute. It also maps a timestamp in the
        // future, where diff is negative, to 1.
        minutes < 60 -> stringResource(R.string.friends_minutes_ago, minutes.coerceAtLeast(1).toInt())
        minutes < 1440 -> stringResource(R.string.friends_hours_ago, (minutes / 60).toInt())
        minutes < 2880 -> stringResource(R.string.friends_yesterday)
        else -> stringResource(R.string.friends_days_ago, (minutes / 1440).toInt())
    }
}
