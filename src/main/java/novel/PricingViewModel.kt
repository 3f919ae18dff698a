package novel

import chapter.CreateNovelSummaryViewModel

/**
 * What the summary of a work shares with its manage-chapters screen through their activity: the
 * work and its chapter rows (the summary's own view model).
 */
typealias PricingViewModel = CreateNovelSummaryViewModel
