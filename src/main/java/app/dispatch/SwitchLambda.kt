/*
 * Bundles many unrelated zero-argument callbacks into one class: the constructor's kind picks a
 * branch of invoke, and state is cast to the type that branch expects. Branches either perform
 * side effects on the captured object and return Unit, or build and return a value, such as a
 * system service, an input connection, a grouped map of pending groups or a list of resource
 * roots. Nothing is shared between branches except the captured object's own fields. A kind paired
 * with the wrong state type fails with a ClassCastException only when invoke runs. The largest
 * branch, kind 22, reads the trailing records and central directory of jar files found through the
 * class loader to index their entries.
 */
package app.dispatch

import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import archive.ArchiveEntry
import archive.EndRecord
import archive.EntryFilter
import archive.ResourceStorage
import archive.buildIndex
import archive.hexString
import archive.readEntry
import backnav.BackCallback
import controls.TrackedValue
import controls.ValueProvider
import coroutines.cancel
import editing.InputConnectionProvider
import editing.InputMethodController
import filesystem.ZipStorage
import filesystem.buffer
import graphics.Fill
import graphics.LayerScope
import graphics.ShaderFill
import hashing.OpenHashMap
import inputview.ViewInputHost
import interaction.InteractionTracker
import lambdas.StateLambda
import layout.CompatNode
import layout.Coordinator
import layout.MeasurePass
import layout.TreeNode
import layout.invalidateDraw
import layout.invalidateMeasurement
import layout.invalidateSemantics
import lazylist.LazyStateHolder
import locals.LocalKey
import locals.LocalsManager
import modifier.ModifierNode
import paths.toFsPath
import platform.PendingHolder
import platform.ScopedSession
import runtime.CombinedKey
import runtime.GroupKeyInfo
import runtime.GroupMultiMap
import runtime.PendingGroups
import runtime.RecomposeScheduler
import runtime.RecomposerState
import saveable.StateRegistry
import selection.ToggleableNode
import spans.ShaderSpan
import status.IdleStatus
import status.StatusState
import store.FileStoreRegistry
import subcompose.NodeState
import subcompose.SubcomposeHost
import textnode.TextSubstitutionNode
import toggles.IndicatorNode
import toggles.ToggleNode
import vectors.VectorList
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda

/**
 * kind selects the branch run by invoke; any value not matched by 0 to 28 falls into the final
 * else branch, which expects a BackCallback. state is the single captured object, and each branch
 * casts it to its own type.
 */
class SwitchLambda(@JvmField val kind: Int, @JvmField val state: Any?) : Lambda<Any?>(0), () -> Any? {

    /**
     * Fixes kind at 27, so invoke returns the shader of the given fill; size is not stored.
     */
    constructor(fill: Fill, size: Long) : this(27, fill)

    /**
     * Returns Unit for branches that only mutate state, and the built or looked-up value for the
     * rest, so callers must know which kind they created.
     */
    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val udf = state as () -> Any?
                udf.invoke()
            }
            1 -> {
                // Forces recomposition of every tracked node state when the recorded index no
                // longer matches the root's child count, then asks for a remeasure unless one is
                // already pending.
                val coordinator = state as SubcomposeHost
                val page = coordinator.state
                val n = page.root
                val items = (n.childrenList as VectorList).vector
                val generation = items.size
                // For example, currentIndex 3 with five children marks all entries forceRecompose;
                // with three children nothing happens.
                if (page.currentIndex != generation) {
                    for (entry in page.nodeStates.entries) {
                        (entry.value as NodeState).forceRecompose = true
                    }
                    if (!n.layoutState.measurePending) {
                        n.requestRemeasure()
                    }
                }
                Unit
            }
            2 -> {
                // Flushes the queued removals and insertions of local keys, notifying each
                // affected consumer once.
                val pass = state as LocalsManager
                val plan = pass.insertedKeys
                val placer = pass.insertedNodes
                val targets = pass.removedKeys
                // The flag is cleared before the queues are drained.
                pass.invalidated = false
                // Shared by both loops, so a consumer reached from both a removed and an inserted
                // node is collected once and gets onLocalsChanged once.
                val visited = HashSet<CompatNode>()
                val removed = pass.removedNodes
                val removedCount = removed.size
                if (removedCount > 0) {
                    // removedNodes and removedKeys are parallel lists read by the same index i, so
                    // they must have equal length; only removedNodes' size bounds the loop.
                    val removedList = removed.content
                    var i = 0
                    do {
                        val node = removedList[i] as TreeNode
                        val composition = targets.content[i] as LocalKey
                        // For a removed node, the head of its modifier chain is the starting
                        // point, and it is skipped if it is already detached.
                        val head = node.nodeChain.head as ModifierNode
                        if (head.isAttached) {
                            pass.invalidateConsumers(head, composition, visited)
                        }
                    } while (++i < removedCount)
                }
                // Both removal lists are cleared after the loop, whether or not anything was
                // invalidated.
                removed.clear()
                targets.clear()
                val insertedCount = placer.size
                if (insertedCount > 0) {
                    val insertedList = placer.content
                    var i = 0
                    do {
                        // Inserted entries are modifier nodes themselves, paired by index with
                        // insertedKeys, and only attached ones are invalidated.
                        val node = insertedList[i] as CompatNode
                        val composition = plan.content[i] as LocalKey
                        if (node.isAttached) {
                            pass.invalidateConsumers(node, composition, visited)
                        }
                        i++
                    } while (i < insertedCount)
                }
                placer.clear()
                plan.clear()
                // Notification happens after all queues are cleared.
                for (c in visited) {
                    c.onLocalsChanged()
                }
                Unit
            }
            3 -> {
                val table = state as StateRegistry
                val adapter = emptyMap<String, List<Any?>>()
                // Creates a holder over the registry, starting from an empty map of restored
                // values.
                LazyStateHolder(table, adapter)
            }
            4 -> {
                val layout = (state as TreeNode).layoutState
                // Marks the child delegate lists of both the measure pass and, if present, the
                // lookahead pass as stale.
                layout.measurePass.childDelegatesDirty = true
                layout.lookaheadPass?.childDelegatesDirty = true
                Unit
            }
            5 -> {
                // Places children in four passes over the same child list: reset, clear alignment
                // use, place, then compare and record.
                val job = state as MeasurePass
                val node = job.layoutState
                val root = node.treeNode
                node.nextPlaceOrder = 0
                // node.treeNode is the same object as root, so every pass walks the same children.
                val phase1Nodes = node.treeNode.children
                val phase1 = phase1Nodes.size
                if (phase1 > 0) {
                    val nodes = phase1Nodes.content
                    var i = 0
                    do {
                        val applier = (nodes[i] as TreeNode).layoutState.measurePass
                        // Saves the last order and resets placeOrder to the unplaced marker, so
                        // any child the placement below does not reach keeps that marker.
                        applier.previousPlaceOrder = applier.placeOrder
                        applier.placeOrder = Int.MAX_VALUE
                        applier.isPlacedByParent = false
                        // A usage of 2 is changed to 3 before placement; other usages are left as
                        // they are.
                        if (applier.usage == 2) applier.usage = 3
                    } while (++i < phase1)
                }
                val phase2Nodes = root.children
                val phase2 = phase2Nodes.size
                if (phase2 > 0) {
                    val nodes = phase2Nodes.content
                    var i = 0
                    do {
                        val applier = (nodes[i] as TreeNode).layoutState.measurePass
                        applier.alignments.usedInLayout = false
                    } while (++i < phase2)
                }
                val rootNode = job.innerCoordinator
                // Placement assigns new place orders to the children it places.
                rootNode.measureResult.placeChildren()
                val checkNodes = root.children
                val checkCount = checkNodes.size
                if (checkCount > 0) {
                    val nodes = checkNodes.content
                    var i = 0
                    do {
                        val owner = nodes[i] as TreeNode
                        val ownerApplier = owner.layoutState.measurePass
                        // A child whose order changed forces the root to redo z-order and layer;
                        // for example, previous order 2 and new order 0 triggers both calls.
                        if (ownerApplier.previousPlaceOrder != owner.placeOrder) {
                            root.invalidateZOrder()
                            root.invalidateLayer()
                            // Children that were not placed again in this pass are marked as not placed.
                            if (owner.placeOrder == Int.MAX_VALUE) {
                                owner.layoutState.measurePass.markSubtreeNotPlaced()
                            }
                        }
                    } while (++i < checkCount)
                }
                val afterLayoutNodes = root.children
                val afterLayout = afterLayoutNodes.size
                if (afterLayout > 0) {
                    val nodes = afterLayoutNodes.content
                    var i = 0
                    do {
                        val applier = (nodes[i] as TreeNode).layoutState.measurePass
                        val alignments = applier.alignments
                        // Recorded after placement so the next pass can compare against this
                        // pass's alignment use.
                        alignments.previouslyUsedInLayout = alignments.usedInLayout
                    } while (++i < afterLayout)
                }
                Unit
            }
            6 -> {
                val state = state as layout.TreeNodeLayout
                // Measures the outer coordinator with the constraints stored on the layout.
                state.outerCoordinator.measure(state.measureConstraints)
                Unit
            }
            7 -> {
                (state as Coordinator).wrappedBy?.invalidateLayer()
                Unit
            }
            8 -> {
                // The block runs first because it may change shape, size, direction or density on
                // the shared scope, and the outline is then built from those values.
                val block = state as (LayerScope) -> Unit
                val scope = Coordinator.layerScope
                block.invoke(scope)
                val snapshot = scope.shape.createOutline(scope.size, scope.layoutDirection, scope.density)
                scope.outline = snapshot
                Unit
            }
            9 -> {
                (state as ScopedSession).scope.cancel(null)
                Unit
            }
            10 -> {
                (state as PendingHolder).pending = null
                Unit
            }
            11 -> {
                val state = state as ToggleableNode
                // Passes the inverted current value to the callback rather than changing value
                // directly.
                state.onValueChange(!state.value)
                Unit
            }
            12 -> {
                (state as StatusState).status.value = IdleStatus
                Unit
            }
            13 -> (state as ValueProvider).compute()
            14 -> TrackedValue(state as InteractionTracker, 0f)
            15 -> {
                val file = state as File
                // Removal happens under the registry lock, keyed by absolute path, so it agrees
                // with other code that uses the same lock.
                synchronized(FileStoreRegistry.activeFilesLock) {
                    FileStoreRegistry.activeFiles.remove(file.absolutePath)
                }
                Unit
            }
            16 -> {
                val context = (state as InputMethodController).view.context
                // Looks up the input method service from the controller view's context each time
                // this runs.
                context.getSystemService("input_method") as InputMethodManager
            }
            17 -> {
                val view = (state as InputConnectionProvider).view
                // Creates a basic connection for the view with full editor mode off.
                BaseInputConnection(view, false)
            }
            18 -> {
                val node = state as TextSubstitutionNode
                // Dropping the cached value before invalidating makes the next semantics, measure
                // and draw pass compute it again; the branch returns true.
                node.cachedValue = null
                invalidateSemantics(node)
                invalidateMeasurement(node)
                invalidateDraw(node)
                true
            }
            19 -> {
                val file = (state as () -> File).invoke()
                // The text after the last dot is compared; for example, settings.preferences_pb
                // passes and yields the absolute file, while a name with no dot yields an empty
                // extension and throws.
                val extension = file.name.substringAfterLast('.', "")
                val required = "preferences_pb"
                if (extension == required) {
                    file.absoluteFile
                } else {
                    throw IllegalStateException(
                        ("File extension for file: $file does not match required extension for Preferences file: $required"),
                    )
                }
            }
            20 -> {
                val state = state as ToggleNode
                // Flips the checked state in place.
                state.checked.value = !state.checked.value
                Unit
            }
            21 -> {
                invalidateDraw(state as IndicatorNode)
                Unit
            }
            22 -> {
                // Builds the list of resource roots: directory roots from file URLs first,
                // followed by jar roots found through the manifest resource.
                val state = state as ResourceStorage
                val classLoaderSafe = state.classLoader
                val scanner = state.systemStorage
                val urls = Collections.list(classLoaderSafe.getResources(""))
                val resources = ArrayList<Pair<*, *>>()
                for (url1 in urls) {
                    // URLs with any protocol other than file produce no root.
                    val root = if (url1.protocol != "file") {
                        null
                    } else {
                        val uri = url1.toURI()
                        Pair(scanner, File(uri).toFsPath())
                    }
                    if (root != null) {
                        resources.add(root)
                    }
                }
                val manifestUrls = Collections.list(classLoaderSafe.getResources("META-INF/MANIFEST.MF"))
                val jarResources = ArrayList<Pair<*, *>>()
                for (url1 in manifestUrls) {
                    val rootPackage = url1.toString()
                    var root: Pair<*, *>? = null
                    // Only jar:file: URLs that contain a separator are indexed; others contribute
                    // nothing.
                    if (rootPackage.startsWith("jar:file:", false)) {
                        val endOfPath = rootPackage.indexOf("!")
                        if (endOfPath != -1) {
                            // Drops the "jar:" scheme, leaving the file URI of the jar.
                            val filePath = rootPackage.substring(4, endOfPath)
                            val kPackage = File(URI.create(filePath)).toFsPath()
                            val filter: (ArchiveEntry) -> Boolean = EntryFilter
                            // The handle stays open through parsing and is closed on both the
                            // success and failure paths below.
                            val handle = scanner.openReadOnly(kPackage)
                            val packageMap: ZipStorage
                            try {
                                // Starts at the last position where the end record could begin;
                                // for example, a 10-byte file gives -12 and is rejected.
                                var scanOffset = handle.size() - 22
                                if (scanOffset < 0L) {
                                    throw IOException("not a zip: size=" + handle.size())
                                }
                                // Limits how far back the scan goes; for example, with a 100-byte
                                // file scanOffset starts at 78 and stopOffset is 0.
                                val stopOffset = Math.max(scanOffset - 65536L, 0L)
                                var record: EndRecord? = null
                                var commentLength = 0
                                // Scans backwards for the end of central directory record.
                                while (record == null) {
                                    val source = handle.source(scanOffset).buffer()
                                    try {
                                        if (source.readIntLe() == 101010256) {
                                            val diskNumber = source.readShortLe().toInt() and 0xffff
                                            val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                                            val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                            // Archives whose entry count on this disk differs from
                                            // the total, or that use any disk other than 0, are
                                            // rejected.
                                            if (entryCount != (source.readShortLe().toInt() and 0xffff).toLong() ||
                                                diskNumber != 0 || diskWithCentralDir != 0
                                            ) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            source.skip(4L)
                                            val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                            commentLength = source.readShortLe().toInt() and 0xffff
                                            record = EndRecord(entryCount, centralDirectoryOffset, commentLength)
                                            // Reads the comment bytes after the record; the text
                                            // itself is discarded.
                                            source.readUtf8(commentLength.toLong())
                                        }
                                    } finally {
                                        source.close()
                                    }
                                    if (record == null) {
                                        // Moves back one byte and retries, failing once the offset
                                        // passes stopOffset.
                                        scanOffset += -1L
                                        if (scanOffset < stopOffset) {
                                            throw IOException("not a zip: end of central directory signature not found")
                                        }
                                    }
                                }
                                var endRecord = record!!
                                // The locator is only read when there is room for it before the
                                // end record.
                                val locatorOffset = scanOffset - 20
                                if (locatorOffset > 0L) {
                                    handle.source(locatorOffset).buffer().use { locator ->
                                        // A zip64 locator points at the zip64 end record, which replaces the one above.
                                        if (locator.readIntLe() == 117853008) {
                                            val diskWithZip64Record = locator.readIntLe()
                                            val zip64RecordOffset = locator.readLongLe()
                                            // Requires a single disk and disk number 0, as for the
                                            // plain end record.
                                            if (locator.readIntLe() != 1 || diskWithZip64Record != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            handle.source(zip64RecordOffset).buffer().use { zip64 ->
                                                val signature = zip64.readIntLe()
                                                // The record at the locator's offset must carry the
                                                // expected signature, otherwise a bad zip error
                                                // names both values in hex.
                                                if (signature != 101075792) {
                                                    throw IOException(
                                                        "bad zip: expected " + hexString(101075792) +
                                                            " but was " + hexString(signature),
                                                    )
                                                }
                                                zip64.skip(12L)
                                                val diskNumber = zip64.readIntLe()
                                                val diskWithCentralDir = zip64.readIntLe()
                                                val entryCount = zip64.readLongLe()
                                                if (entryCount != zip64.readLongLe() || diskNumber != 0 || diskWithCentralDir != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                zip64.skip(8L)
                                                val centralDirectoryOffset = zip64.readLongLe()
                                                // The entry count and directory offset come from the
                                                // zip64 record; the comment length is kept from the
                                                // end record.
                                                endRecord = EndRecord(entryCount, centralDirectoryOffset, commentLength)
                                            }
                                        }
                                    }
                                }
                                val fileEntries = ArrayList<ArchiveEntry>()
                                handle.source(endRecord.centralDirectoryOffset).buffer().use { directory ->
                                    var index = 0L
                                    val count = endRecord.entryCount
                                    // Reads exactly entryCount entries in sequence from the start
                                    // of the central directory.
                                    while (index < count) {
                                        val entry = readEntry(directory)
                                        // Each entry's local header must lie before the central
                                        // directory.
                                        if (entry.offset >= endRecord.centralDirectoryOffset) {
                                            throw IOException("bad zip: local file header offset >= central directory offset")
                                        }
                                        // Only entries accepted by the filter are indexed.
                                        if (filter(entry)) {
                                            fileEntries.add(entry)
                                        }
                                        index += 1L
                                    }
                                }
                                packageMap = ZipStorage(kPackage, scanner, buildIndex(fileEntries))
                            } catch (failure: Throwable) {
                                try {
                                    handle.close()
                                } catch (closeFailure: Throwable) {
                                    failure.addSuppressed(closeFailure)
                                }
                                throw failure
                            }
                            try {
                                // After a successful parse, errors from closing are ignored.
                                handle.close()
                            } catch (ignored: Throwable) {
                            }
                            // Pairs the indexed archive with the storage's fixed root.
                            root = Pair(packageMap, ResourceStorage.root)
                        }
                    }
                    if (root != null) {
                        jarResources.add(root)
                    }
                }
                // Directory roots come before jar roots in the returned list.
                resources + jarResources
            }
            23 -> {
                // Groups key infos by key, or by key combined with objectKey when one is present.
                val snapshot = state as PendingGroups
                val iterations = snapshot.keyInfos
                val parents = OpenHashMap(iterations.size)
                var i = 0
                val size = iterations.size
                while (i < size) {
                    val datum = iterations[i] as GroupKeyInfo
                    val key = datum.key
                    var newValue = datum as Any?
                    val targetKey: Any = if (datum.objectKey != null) CombinedKey(key, datum.objectKey) else key
                    val index = parents.findInsertIndex(targetKey)
                    // A negative index means the key is absent, so there is no prior value.
                    val value = if (index < 0) {
                        null
                    } else {
                        parents.values[index]
                    }
                    if (value != null) {
                        // The first info for a key is stored directly, the second turns it into a
                        // list, and later ones are appended; for example, keys A, B, A give A to a
                        // list of infos 0 and 2, and B to info 1.
                        newValue = if (value is MutableList<*>) {
                            (value as MutableList<Any?>).add(newValue)
                            value
                        } else {
                            mutableListOf(value, newValue)
                        }
                    }
                    if (index < 0) {
                        // A negative index encodes the free slot for targetKey
                        val insertPoint = index.inv()
                        parents.keys[insertPoint] = targetKey
                        parents.values[insertPoint] = newValue
                    } else {
                        parents.values[index] = newValue
                    }
                    i++
                }
                GroupMultiMap(parents)
            }
            24 -> {
                // Derives the waiter to resume under the state lock, but resumes it only after the
                // lock is released.
                val scheduler = state as RecomposeScheduler
                val lastNotifyWaiter = synchronized(scheduler.stateLock) {
                    val waiter = scheduler.deriveStateLocked()
                    // When the state is at or below ShuttingDown, a CancellationException carrying
                    // closeCause is thrown instead, so no waiter is resumed.
                    if (scheduler.stateFlow.value <= RecomposerState.ShuttingDown) {
                        val causeToSet = scheduler.closeCause
                        val exception = CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                        exception.initCause(causeToSet)
                        throw exception
                    }
                    waiter
                }
                // A null result means there is nothing to resume.
                lastNotifyWaiter?.resume(Unit)
                Unit
            }
            25 -> {
                val opt = state as StateLambda
                val provider = opt.state
                val found = provider as View
                // The state lambda's captured state must be a View; its context supplies the input
                // method service.
                found.context.getSystemService("input_method") as InputMethodManager
            }
            26 -> {
                val state = state as ViewInputHost
                // Creates a basic connection for the host's view with full editor mode off.
                BaseInputConnection(state.view, false)
            }
            27 -> {
                val selectable = (state as ShaderFill).shader
                // Returns the fill's shader as it is.
                selectable
            }
            28 -> {
                val state = state as ShaderSpan
                val srcSize = state.size.value
                // 9205357640488583168L is the packed value of an unspecified size.
                if (srcSize.packedValue == 9205357640488583168L || srcSize.isEmpty()) null else state.fill.shader
            }
            else -> {
                (state as BackCallback).setEnabled(true)
                // Reached for every kind outside 0 to 28; it enables the back callback.
                Unit
            }
        }
    }
}
