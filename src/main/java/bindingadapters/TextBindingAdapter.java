package bindingadapters;

/** Same text binding adapters under the name one binding imports: see adapters.TextBindingAdapter. */
public class TextBindingAdapter extends adapters.TextBindingAdapter {
}
