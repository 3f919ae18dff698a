/*
 * Contract for reacting to taps and long presses on a folder.
 */
package ui.imagebrowser.folders

interface FolderClickListener { fun onFolderClick(item: FolderItem); fun onFolderLongClick(item: FolderItem): Boolean }
