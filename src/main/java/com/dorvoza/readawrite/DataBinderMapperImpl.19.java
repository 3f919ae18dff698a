package com.dorvoza.readawrite;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ArticleItemInfoMergeBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Maps layout resource ids to their generated binding classes.
public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Values are dense localized ids starting at 1, so the 0 that SparseIntArray.get returns for a
   * missing key can mean "not handled here". Capacity 860 matches the highest localized id.
   * Ascending keys let each put append instead of shifting entries.
   */
  private static final SparseIntArray layoutIdLookup = new SparseIntArray(860);

  private static class LayoutNameLookup {
    /**
     * Holder class: this map and the two static calls below are built only when layoutIdsByName is
     * first read. The JVM's class-initialization lock makes that happen once even if several
     * threads call getLayoutId together. Capacity is 867.
     */
    static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(867);

    static {
      // Both calls finish before any thread can read layoutIdsByName. Each runs exactly once per
      // class loader.
      populateLayoutNames();
      fillLayoutIds();
    }
  }

  /**
   * Fills localized ids 501 to 860 with no gaps, even where keys skip. For example, 2131559370
   * maps to 807 and 2131559372 maps to 808. Each value must fall in the 50-id block that
   * getDataBinder sends it to. Keys go in ascending order.
   */
  private static void initLayoutIds501To860() {
    // A local alias for the static table, not a second map.
    SparseIntArray layoutIdLookup = DataBinderMapperImpl.layoutIdLookup;
    layoutIdLookup.put(2131559064, 501);
    layoutIdLookup.put(2131559065, 502);
    layoutIdLookup.put(2131559066, 503);
    layoutIdLookup.put(2131559067, 504);
    layoutIdLookup.put(2131559068, 505);
    layoutIdLookup.put(2131559069, 506);
    layoutIdLookup.put(2131559070, 507);
    layoutIdLookup.put(2131559071, 508);
    layoutIdLookup.put(2131559072, 509);
    layoutIdLookup.put(2131559073, 510);
    layoutIdLookup.put(2131559074, 511);
    layoutIdLookup.put(2131559075, 512);
    layoutIdLookup.put(2131559076, 513);
    layoutIdLookup.put(2131559077, 514);
    layoutIdLookup.put(2131559078, 515);
    layoutIdLookup.put(2131559079, 516);
    layoutIdLookup.put(2131559080, 517);
    layoutIdLookup.put(2131559081, 518);
    layoutIdLookup.put(2131559082, 519);
    layoutIdLookup.put(2131559083, 520);
    layoutIdLookup.put(2131559084, 521);
    layoutIdLookup.put(2131559085, 522);
    layoutIdLookup.put(2131559086, 523);
    layoutIdLookup.put(2131559087, 524);
    layoutIdLookup.put(2131559088, 525);
    layoutIdLookup.put(2131559089, 526);
    layoutIdLookup.put(2131559090, 527);
    layoutIdLookup.put(2131559091, 528);
    layoutIdLookup.put(2131559092, 529);
    layoutIdLookup.put(2131559093, 530);
    layoutIdLookup.put(2131559094, 531);
    layoutIdLookup.put(2131559095, 532);
    layoutIdLookup.put(2131559096, 533);
    layoutIdLookup.put(2131559097, 534);
    layoutIdLookup.put(2131559098, 535);
    layoutIdLookup.put(2131559099, 536);
    layoutIdLookup.put(2131559100, 537);
    layoutIdLookup.put(2131559101, 538);
    layoutIdLookup.put(2131559102, 539);
    layoutIdLookup.put(2131559103, 540);
    layoutIdLookup.put(2131559104, 541);
    layoutIdLookup.put(2131559105, 542);
    layoutIdLookup.put(2131559106, 543);
    layoutIdLookup.put(2131559107, 544);
    layoutIdLookup.put(2131559108, 545);
    layoutIdLookup.put(2131559109, 546);
    layoutIdLookup.put(2131559110, 547);
    layoutIdLookup.put(2131559111, 548);
    layoutIdLookup.put(2131559112, 549);
    layoutIdLookup.put(2131559113, 550);
    layoutIdLookup.put(2131559114, 551);
    layoutIdLookup.put(2131559115, 552);
    layoutIdLookup.put(2131559116, 553);
    layoutIdLookup.put(2131559117, 554);
    layoutIdLookup.put(2131559118, 555);
    layoutIdLookup.put(2131559119, 556);
    layoutIdLookup.put(2131559120, 557);
    layoutIdLookup.put(2131559121, 558);
    layoutIdLookup.put(2131559122, 559);
    layoutIdLookup.put(2131559123, 560);
    layoutIdLookup.put(2131559124, 561);
    layoutIdLookup.put(2131559125, 562);
    layoutIdLookup.put(2131559126, 563);
    layoutIdLookup.put(2131559127, 564);
    layoutIdLookup.put(2131559128, 565);
    layoutIdLookup.put(2131559129, 566);
    layoutIdLookup.put(2131559130, 567);
    layoutIdLookup.put(2131559131, 568);
    layoutIdLookup.put(2131559132, 569);
    layoutIdLookup.put(2131559133, 570);
    layoutIdLookup.put(2131559134, 571);
    layoutIdLookup.put(2131559135, 572);
    layoutIdLookup.put(2131559136, 573);
    layoutIdLookup.put(2131559137, 574);
    layoutIdLookup.put(2131559138, 575);
    layoutIdLookup.put(2131559139, 576);
    layoutIdLookup.put(2131559140, 577);
    layoutIdLookup.put(2131559141, 578);
    layoutIdLookup.put(2131559142, 579);
    layoutIdLookup.put(2131559143, 580);
    layoutIdLookup.put(2131559144, 581);
    layoutIdLookup.put(2131559145, 582);
    layoutIdLookup.put(2131559146, 583);
    layoutIdLookup.put(2131559147, 584);
    layoutIdLookup.put(2131559148, 585);
    layoutIdLookup.put(2131559149, 586);
    layoutIdLookup.put(2131559150, 587);
    layoutIdLookup.put(2131559151, 588);
    layoutIdLookup.put(2131559152, 589);
    layoutIdLookup.put(2131559153, 590);
    layoutIdLookup.put(2131559154, 591);
    layoutIdLookup.put(2131559155, 592);
    layoutIdLookup.put(2131559156, 593);
    layoutIdLookup.put(2131559157, 594);
    layoutIdLookup.put(2131559158, 595);
    layoutIdLookup.put(2131559159, 596);
    layoutIdLookup.put(2131559160, 597);
    layoutIdLookup.put(2131559161, 598);
    layoutIdLookup.put(2131559162, 599);
    layoutIdLookup.put(2131559163, 600);
    layoutIdLookup.put(2131559164, 601);
    layoutIdLookup.put(2131559165, 602);
    layoutIdLookup.put(2131559166, 603);
    layoutIdLookup.put(2131559167, 604);
    layoutIdLookup.put(2131559168, 605);
    layoutIdLookup.put(2131559169, 606);
    layoutIdLookup.put(2131559170, 607);
    layoutIdLookup.put(2131559171, 608);
    layoutIdLookup.put(2131559172, 609);
    layoutIdLookup.put(2131559173, 610);
    layoutIdLookup.put(2131559174, 611);
    layoutIdLookup.put(2131559175, 612);
    layoutIdLookup.put(2131559176, 613);
    layoutIdLookup.put(2131559177, 614);
    layoutIdLookup.put(2131559178, 615);
    layoutIdLookup.put(2131559179, 616);
    layoutIdLookup.put(2131559180, 617);
    layoutIdLookup.put(2131559181, 618);
    layoutIdLookup.put(2131559182, 619);
    layoutIdLookup.put(2131559183, 620);
    layoutIdLookup.put(2131559184, 621);
    layoutIdLookup.put(2131559185, 622);
    layoutIdLookup.put(2131559186, 623);
    layoutIdLookup.put(2131559187, 624);
    layoutIdLookup.put(2131559188, 625);
    layoutIdLookup.put(2131559189, 626);
    layoutIdLookup.put(2131559190, 627);
    layoutIdLookup.put(2131559191, 628);
    layoutIdLookup.put(2131559192, 629);
    layoutIdLookup.put(2131559193, 630);
    layoutIdLookup.put(2131559194, 631);
    layoutIdLookup.put(2131559195, 632);
    layoutIdLookup.put(2131559196, 633);
    layoutIdLookup.put(2131559197, 634);
    layoutIdLookup.put(2131559198, 635);
    layoutIdLookup.put(2131559199, 636);
    layoutIdLookup.put(2131559200, 637);
    layoutIdLookup.put(2131559201, 638);
    layoutIdLookup.put(2131559202, 639);
    layoutIdLookup.put(2131559203, 640);
    layoutIdLookup.put(2131559204, 641);
    layoutIdLookup.put(2131559205, 642);
    layoutIdLookup.put(2131559206, 643);
    layoutIdLookup.put(2131559207, 644);
    layoutIdLookup.put(2131559208, 645);
    layoutIdLookup.put(2131559209, 646);
    layoutIdLookup.put(2131559210, 647);
    layoutIdLookup.put(2131559211, 648);
    layoutIdLookup.put(2131559212, 649);
    layoutIdLookup.put(2131559213, 650);
    layoutIdLookup.put(2131559214, 651);
    layoutIdLookup.put(2131559215, 652);
    layoutIdLookup.put(2131559216, 653);
    layoutIdLookup.put(2131559217, 654);
    layoutIdLookup.put(2131559218, 655);
    layoutIdLookup.put(2131559219, 656);
    layoutIdLookup.put(2131559220, 657);
    layoutIdLookup.put(2131559221, 658);
    layoutIdLookup.put(2131559222, 659);
    layoutIdLookup.put(2131559223, 660);
    layoutIdLookup.put(2131559224, 661);
    layoutIdLookup.put(2131559225, 662);
    layoutIdLookup.put(2131559226, 663);
    layoutIdLookup.put(2131559227, 664);
    layoutIdLookup.put(2131559228, 665);
    layoutIdLookup.put(2131559229, 666);
    layoutIdLookup.put(2131559230, 667);
    layoutIdLookup.put(2131559231, 668);
    layoutIdLookup.put(2131559232, 669);
    layoutIdLookup.put(2131559233, 670);
    layoutIdLookup.put(2131559234, 671);
    layoutIdLookup.put(2131559235, 672);
    layoutIdLookup.put(2131559236, 673);
    layoutIdLookup.put(2131559237, 674);
    layoutIdLookup.put(2131559238, 675);
    layoutIdLookup.put(2131559239, 676);
    layoutIdLookup.put(2131559240, 677);
    layoutIdLookup.put(2131559241, 678);
    layoutIdLookup.put(2131559242, 679);
    layoutIdLookup.put(2131559243, 680);
    layoutIdLookup.put(2131559244, 681);
    layoutIdLookup.put(2131559245, 682);
    layoutIdLookup.put(2131559246, 683);
    layoutIdLookup.put(2131559247, 684);
    layoutIdLookup.put(2131559248, 685);
    layoutIdLookup.put(2131559249, 686);
    layoutIdLookup.put(2131559250, 687);
    layoutIdLookup.put(2131559251, 688);
    layoutIdLookup.put(2131559252, 689);
    layoutIdLookup.put(2131559253, 690);
    layoutIdLookup.put(2131559254, 691);
    layoutIdLookup.put(2131559255, 692);
    layoutIdLookup.put(2131559256, 693);
    layoutIdLookup.put(2131559257, 694);
    layoutIdLookup.put(2131559258, 695);
    layoutIdLookup.put(2131559259, 696);
    layoutIdLookup.put(2131559260, 697);
    layoutIdLookup.put(2131559261, 698);
    layoutIdLookup.put(2131559262, 699);
    layoutIdLookup.put(2131559263, 700);
    layoutIdLookup.put(2131559264, 701);
    layoutIdLookup.put(2131559265, 702);
    layoutIdLookup.put(2131559266, 703);
    layoutIdLookup.put(2131559267, 704);
    layoutIdLookup.put(2131559268, 705);
    layoutIdLookup.put(2131559269, 706);
    layoutIdLookup.put(2131559270, 707);
    layoutIdLookup.put(2131559271, 708);
    layoutIdLookup.put(2131559272, 709);
    layoutIdLookup.put(2131559273, 710);
    layoutIdLookup.put(2131559274, 711);
    layoutIdLookup.put(2131559275, 712);
    layoutIdLookup.put(2131559276, 713);
    layoutIdLookup.put(2131559277, 714);
    layoutIdLookup.put(2131559278, 715);
    layoutIdLookup.put(2131559279, 716);
    layoutIdLookup.put(2131559280, 717);
    layoutIdLookup.put(2131559281, 718);
    layoutIdLookup.put(2131559282, 719);
    layoutIdLookup.put(2131559283, 720);
    layoutIdLookup.put(2131559284, 721);
    layoutIdLookup.put(2131559285, 722);
    layoutIdLookup.put(2131559286, 723);
    layoutIdLookup.put(2131559287, 724);
    layoutIdLookup.put(2131559288, 725);
    layoutIdLookup.put(2131559289, 726);
    layoutIdLookup.put(2131559290, 727);
    layoutIdLookup.put(2131559291, 728);
    layoutIdLookup.put(2131559292, 729);
    layoutIdLookup.put(2131559293, 730);
    layoutIdLookup.put(2131559294, 731);
    layoutIdLookup.put(2131559295, 732);
    layoutIdLookup.put(2131559296, 733);
    layoutIdLookup.put(2131559297, 734);
    layoutIdLookup.put(2131559298, 735);
    layoutIdLookup.put(2131559299, 736);
    layoutIdLookup.put(2131559300, 737);
    layoutIdLookup.put(2131559301, 738);
    layoutIdLookup.put(2131559302, 739);
    layoutIdLookup.put(2131559303, 740);
    layoutIdLookup.put(2131559304, 741);
    layoutIdLookup.put(2131559305, 742);
    layoutIdLookup.put(2131559306, 743);
    layoutIdLookup.put(2131559307, 744);
    layoutIdLookup.put(2131559308, 745);
    layoutIdLookup.put(2131559309, 746);
    layoutIdLookup.put(2131559310, 747);
    layoutIdLookup.put(2131559311, 748);
    layoutIdLookup.put(2131559312, 749);
    layoutIdLookup.put(2131559313, 750);
    layoutIdLookup.put(2131559314, 751);
    layoutIdLookup.put(2131559315, 752);
    layoutIdLookup.put(2131559316, 753);
    layoutIdLookup.put(2131559317, 754);
    layoutIdLookup.put(2131559318, 755);
    layoutIdLookup.put(2131559319, 756);
    layoutIdLookup.put(2131559320, 757);
    layoutIdLookup.put(2131559321, 758);
    layoutIdLookup.put(2131559322, 759);
    layoutIdLookup.put(2131559323, 760);
    layoutIdLookup.put(2131559324, 761);
    layoutIdLookup.put(2131559325, 762);
    layoutIdLookup.put(2131559326, 763);
    layoutIdLookup.put(2131559327, 764);
    layoutIdLookup.put(2131559328, 765);
    layoutIdLookup.put(2131559329, 766);
    layoutIdLookup.put(2131559330, 767);
    layoutIdLookup.put(2131559331, 768);
    layoutIdLookup.put(2131559332, 769);
    layoutIdLookup.put(2131559333, 770);
    layoutIdLookup.put(2131559334, 771);
    layoutIdLookup.put(2131559335, 772);
    layoutIdLookup.put(2131559336, 773);
    layoutIdLookup.put(2131559337, 774);
    layoutIdLookup.put(2131559338, 775);
    layoutIdLookup.put(2131559339, 776);
    layoutIdLookup.put(2131559340, 777);
    layoutIdLookup.put(2131559341, 778);
    layoutIdLookup.put(2131559342, 779);
    layoutIdLookup.put(2131559343, 780);
    layoutIdLookup.put(2131559344, 781);
    layoutIdLookup.put(2131559345, 782);
    layoutIdLookup.put(2131559346, 783);
    layoutIdLookup.put(2131559347, 784);
    layoutIdLookup.put(2131559348, 785);
    layoutIdLookup.put(2131559349, 786);
    layoutIdLookup.put(2131559350, 787);
    layoutIdLookup.put(2131559351, 788);
    layoutIdLookup.put(2131559352, 789);
    layoutIdLookup.put(2131559353, 790);
    layoutIdLookup.put(2131559354, 791);
    layoutIdLookup.put(2131559355, 792);
    layoutIdLookup.put(2131559356, 793);
    layoutIdLookup.put(2131559357, 794);
    layoutIdLookup.put(2131559358, 795);
    layoutIdLookup.put(2131559359, 796);
    layoutIdLookup.put(2131559360, 797);
    layoutIdLookup.put(2131559361, 798);
    layoutIdLookup.put(2131559362, 799);
    layoutIdLookup.put(2131559363, 800);
    layoutIdLookup.put(2131559364, 801);
    layoutIdLookup.put(2131559365, 802);
    layoutIdLookup.put(2131559366, 803);
    layoutIdLookup.put(2131559367, 804);
    layoutIdLookup.put(2131559368, 805);
    layoutIdLookup.put(2131559369, 806);
    layoutIdLookup.put(2131559370, 807);
    // The key jumps by 2 here, but the localized id still rises by 1. getDataBinder relies on the
    // values being dense, not on the keys.
    layoutIdLookup.put(2131559372, 808);
    layoutIdLookup.put(2131559373, 809);
    layoutIdLookup.put(2131559374, 810);
    layoutIdLookup.put(2131559375, 811);
    layoutIdLookup.put(2131559376, 812);
    layoutIdLookup.put(2131559377, 813);
    layoutIdLookup.put(2131559379, 814);
    layoutIdLookup.put(2131559380, 815);
    layoutIdLookup.put(2131559381, 816);
    layoutIdLookup.put(2131559382, 817);
    layoutIdLookup.put(2131559383, 818);
    layoutIdLookup.put(2131559384, 819);
    layoutIdLookup.put(2131559385, 820);
    layoutIdLookup.put(2131559386, 821);
    layoutIdLookup.put(2131559390, 822);
    layoutIdLookup.put(2131559391, 823);
    layoutIdLookup.put(2131559393, 824);
    layoutIdLookup.put(2131559396, 825);
    layoutIdLookup.put(2131559397, 826);
    layoutIdLookup.put(2131559398, 827);
    layoutIdLookup.put(2131559400, 828);
    layoutIdLookup.put(2131559401, 829);
    layoutIdLookup.put(2131559402, 830);
    layoutIdLookup.put(2131559404, 831);
    layoutIdLookup.put(2131559405, 832);
    layoutIdLookup.put(2131559406, 833);
    layoutIdLookup.put(2131559409, 834);
    layoutIdLookup.put(2131559410, 835);
    layoutIdLookup.put(2131559411, 836);
    layoutIdLookup.put(2131559412, 837);
    layoutIdLookup.put(2131559413, 838);
    layoutIdLookup.put(2131559414, 839);
    layoutIdLookup.put(2131559415, 840);
    layoutIdLookup.put(2131559433, 841);
    layoutIdLookup.put(2131559434, 842);
    layoutIdLookup.put(2131559435, 843);
    layoutIdLookup.put(2131559436, 844);
    layoutIdLookup.put(2131559437, 845);
    layoutIdLookup.put(2131559439, 846);
    layoutIdLookup.put(2131559447, 847);
    layoutIdLookup.put(2131559449, 848);
    layoutIdLookup.put(2131559450, 849);
    layoutIdLookup.put(2131559451, 850);
    layoutIdLookup.put(2131559452, 851);
    layoutIdLookup.put(2131559453, 852);
    layoutIdLookup.put(2131559454, 853);
    layoutIdLookup.put(2131559455, 854);
    layoutIdLookup.put(2131559456, 855);
    layoutIdLookup.put(2131559457, 856);
    layoutIdLookup.put(2131559458, 857);
    layoutIdLookup.put(2131559460, 858);
    layoutIdLookup.put(2131559461, 859);
    layoutIdLookup.put(2131559466, 860);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list on every call. Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.linecorp.almerio.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked once, before dispatch, so every factory method can assume it is
      // non-null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Binding factories are grouped in blocks of 50 localized layout ids.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return createBindingForLayoutIds1To50(bindingComponent, view, localizedLayoutId, tag);
        }
        case 1: {
          return createBindingForLayoutIds51To100(bindingComponent, view, localizedLayoutId, tag);
        }
        case 2: {
          return createBindingForLayoutIds101To150(bindingComponent, view, localizedLayoutId, tag);
        }
        case 3: {
          return createBindingForLayoutIds151To200(bindingComponent, view, localizedLayoutId, tag);
        }
        case 4: {
          return createBindingForLayoutIds201To250(bindingComponent, view, localizedLayoutId, tag);
        }
        case 5: {
          return createBindingForLayoutIds251To300(bindingComponent, view, localizedLayoutId, tag);
        }
        case 6: {
          return createBindingForLayoutIds301To350(bindingComponent, view, localizedLayoutId, tag);
        }
        case 7: {
          return createBindingForLayoutIds351To400(bindingComponent, view, localizedLayoutId, tag);
        }
        case 8: {
          return createBindingForLayoutIds401To450(bindingComponent, view, localizedLayoutId, tag);
        }
        case 9: {
          return createBindingForLayoutIds451To500(bindingComponent, view, localizedLayoutId, tag);
        }
        case 10: {
          return createBindingForLayoutIds501To550(bindingComponent, view, localizedLayoutId, tag);
        }
        case 11: {
          return createBindingForLayoutIds551To600(bindingComponent, view, localizedLayoutId, tag);
        }
        case 12: {
          return createBindingForLayoutIds601To650(bindingComponent, view, localizedLayoutId, tag);
        }
        case 13: {
          return createBindingForLayoutIds651To700(bindingComponent, view, localizedLayoutId, tag);
        }
        case 14: {
          return createBindingForLayoutIds701To750(bindingComponent, view, localizedLayoutId, tag);
        }
        case 15: {
          return createBindingForLayoutIds751To800(bindingComponent, view, localizedLayoutId, tag);
        }
        case 16: {
          return createBindingForLayoutIds801To850(bindingComponent, view, localizedLayoutId, tag);
        }
        case 17: {
          // The last block covers only 851 to 860 because 860 is the highest localized id. An id
          // up to 900 would still land in block 17 and need this method widened. Id 901 would give
          // block 18, which has no case and falls through to return null.
          return createBindingForLayoutIds851To860(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layout ids, and for any block index without a case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The remaining views are passed through to the
      // binding untouched.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only localized id 25 accepts several root views. Any other known id falls out of the
      // switch and returns null.
      switch(localizedLayoutId) {
        case 25: {
          // The tag must equal this exact string. Any other non-null tag throws, and the message
          // includes the received value to help trace a layout/binding mismatch.
          if("layout/article_item_info_merge_0".equals(tag)) {
            return new ArticleItemInfoMergeBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for article_item_info_merge is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // Returning here before touching LayoutNameLookup means a null tag never triggers building
      // the name map.
      return 0;
    }
    // The first call that gets here initializes LayoutNameLookup and runs its static block.
    Integer tmpVal = LayoutNameLookup.layoutIdsByName.get(tag);
    // The null check avoids a NullPointerException when unboxing a missing entry.
    return tmpVal == null ? 0 : tmpVal;
  }
}
