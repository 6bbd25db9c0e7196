/*
 * Supplies the per-item body for two lazy lists, chosen by kind: a grid of content summaries or a
 * list of download folders, each read by index from the shared items list. Each branch works out
 * dirty flags and skips when Compose allows it. Otherwise it remembers open and sheet lambdas
 * keyed on the item before drawing it. Opening goes to onContentClick, and the sheet action writes
 * the item into sheetItem, so the screen holding that state decides which sheet is shown.
 */
package com.cydedex.app.feature.explore;

import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;

import coil.decode.DecodeUtils;

import com.cydedex.app.core.model.ContentSummary;
import com.cydedex.app.core.model.DownloadFolder;

import java.util.List;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

/**
 * Item content for the lazy lists: kind 0 draws a content card in the grid,
 * any other kind draws a download folder row. Clicking opens the item; the
 * action button shows the item's sheet.
 */
public final class PublicPlaylistsScreenItemContent extends Lambda implements Function4 {
    /**
     * Selects the branch in invoke. With 0, items must hold ContentSummary values, and with
     * anything else it must hold DownloadFolder values; a mismatch fails the cast when an item is
     * drawn.
     */
    public final int kind;
    public final List items;
    public final Function1 onContentClick;
    /**
     * Shared with the screen: writing an item here is how both branches ask for that item's sheet.
     */
    public final MutableState sheetItem;

    public PublicPlaylistsScreenItemContent(List items, Function1 onContentClick, MutableState sheetItem, int kind) {
        super(4);
        this.kind = kind;
        this.items = items;
        this.onContentClick = onContentClick;
        this.sheetItem = sheetItem;
    }

    @Override
    public final Object invoke(Object scope, Object indexArg, Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                {
                    LazyGridItemScopeImpl gridScope = (LazyGridItemScopeImpl) scope;
                    int index = ((Number) indexArg).intValue();
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    int dirty;
                    // When bits 6 are unset, the caller could not tell whether the scope changed,
                    // so the composer compares it and records 4 for changed or 2 for same. The
                    // index is handled the same way below, with 32 or 16.
                    if ((changed & 6) == 0) {
                        dirty = (composer.changed(gridScope) ? 4 : 2) | changed;
                    } else {
                        dirty = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        dirty |= composer.changed(index) ? 32 : 16;
                    }
                    // Skips only when the masked flags equal 146 and the composer is skipping.
                    // With changed 0, dirty never gets the 128 bit, so it never skips. With
                    // changed 128 and an unchanged scope and index, dirty is 2 | 16 | 128 = 146,
                    // so it skips.
                    if ((dirty & 0x93) == 146 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The grid passes an index that must lie within items, and both lambdas
                        // below capture the summary read here.
                        ContentSummary summary = (ContentSummary) this.items.get(index);
                        composer.startReplaceGroup(-955981806);
                        composer.startReplaceGroup(-169379495);
                        // changedInstance compares by identity, so a new but equal summary still
                        // rebuilds the sheet lambda. Empty means the slot was never filled, as on
                        // the first composition.
                        boolean summaryChanged = composer.changedInstance(summary);
                        Object onAction = composer.rememberedValue();
                        Object empty = Composer$Companion.Empty;
                        if (summaryChanged || onAction == empty) {
                            Function0<Unit> showSheet = () -> {
                                this.sheetItem.setValue(summary);
                                return Unit.INSTANCE;
                            };
                            onAction = showSheet;
                            composer.updateRememberedValue(onAction);
                        }
                        // Each startReplaceGroup must be closed in order, because an extra or
                        // missing end would pair remembered values with the wrong group.
                        composer.end(false);
                        composer.startReplaceGroup(-169381539);
                        Function1 onClick = this.onContentClick;
                        // The non-short-circuit or runs both comparisons every time, so each
                        // records its slot. The open lambda is rebuilt when either the callback or
                        // the summary changes.
                        boolean openChanged = composer.changed(onClick) | composer.changedInstance(summary);
                        Object onOpen = composer.rememberedValue();
                        if (openChanged || onOpen == empty) {
                            Function0<Unit> open = () -> {
                                onClick.invoke(summary);
                                return Unit.INSTANCE;
                            };
                            onOpen = open;
                            composer.updateRememberedValue(onOpen);
                        }
                        composer.end(false);
                        CloseableKt.ContentCard(summary, null, null, true, (Function0) onAction, (Function0) onOpen,
                                composer, 3072, 6);
                        composer.end(false);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    LazyItemScopeImpl listScope = (LazyItemScopeImpl) scope;
                    int index = ((Number) indexArg).intValue();
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    int dirty;
                    if ((changed & 6) == 0) {
                        dirty = (composer.changed(listScope) ? 4 : 2) | changed;
                    } else {
                        dirty = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        dirty |= composer.changed(index) ? 32 : 16;
                    }
                    if ((dirty & 0x93) == 146 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Uses the same dirty and skip logic as the grid branch, but here each
                        // index reads a DownloadFolder.
                        DownloadFolder folder = (DownloadFolder) this.items.get(index);
                        composer.startReplaceGroup(-784542480);
                        composer.startReplaceGroup(1083073567);
                        Function1 onClick = this.onContentClick;
                        // changed compares the folder by equality, unlike the grid's identity
                        // check, so an equal folder keeps its remembered open lambda.
                        boolean openChanged = composer.changed(onClick) | composer.changed(folder);
                        Object onOpen = composer.rememberedValue();
                        Object empty = Composer$Companion.Empty;
                        if (openChanged || onOpen == empty) {
                            Function0<Unit> open = () -> {
                                onClick.invoke(folder);
                                return Unit.INSTANCE;
                            };
                            onOpen = open;
                            composer.updateRememberedValue(onOpen);
                        }
                        composer.end(false);
                        // This wrapper group stays in place whether or not the inner edit group
                        // runs, so the folder's editability does not shift the slots of later
                        // groups.
                        composer.startReplaceGroup(1083075861);
                        Function0 onEdit;
                        // The built-in "mymusic" folder cannot be edited.
                        if (!"mymusic".equals(folder.name)) {
                            composer.startReplaceGroup(1083077275);
                            boolean folderChanged = composer.changed(folder);
                            Object edit = composer.rememberedValue();
                            if (folderChanged || edit == empty) {
                                Function0<Unit> showSheet = () -> {
                                    this.sheetItem.setValue(folder);
                                    return Unit.INSTANCE;
                                };
                                edit = showSheet;
                                composer.updateRememberedValue(edit);
                            }
                            onEdit = (Function0) edit;
                            composer.end(false);
                        } else {
                            // Passing null instead of a lambda leaves FolderRow with no edit
                            // action for this folder.
                            onEdit = null;
                        }
                        composer.end(false);
                        DecodeUtils.FolderRow(folder, (Function0) onOpen, onEdit, composer, 0);
                        composer.end(false);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
