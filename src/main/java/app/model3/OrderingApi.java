/*
 * Builds deferred HTTP calls to the food-ordering server for orders, discounts, baskets and
 * restaurants, each returned as an AsyncRequest typed by the model it yields. Each public method
 * chooses an HTTP method, an optional JSON body, an auth flag, a path made with UrlPath.join and a
 * parser, and passes them to lazyRequest. lazyRequest only captures these in a lambda.
 * createRequest runs when the AsyncRequest invokes that lambda: it builds the URL for the
 * FoodOrdering server type, sends the request and attaches the parser to the response. Most
 * parsers bind the response's result object to the OrderingContext that was passed in.
 */
package app.model3;

import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;

import api.HttpMethod;
import api.UrlPath;

import app.links.Param;

import app.data.ItemList;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper.JsonMapper;
import apirequest.RequestFactory;
import apirequest.ResponseParser;

import order.ButtonBarViewModel;
import order.OrderPayload;
import order.PricingRules;
import order.OrderStatusUpdate;

import app.delivery.AddressBook;

import app.cart.Order;
import catalog.Catalog;
import app.dispatch.DispatchOptions;

import com.fenvaza.mallcomm.MallcommApplication;

public class OrderingApi {
	public static class OrderRequests {
		/**
		 * Sends GET to order and has no OrderingContext, so each element of the returned array
		 * must find its own context through OrderParser.
		 */
		public static AsyncRequest<ItemList<ButtonBarViewModel>> getOrders(
			
		) {
			return lazyRequest(
				RequestFactory.create(response -> parseOrderList(response)),
				HttpMethod.GET,
				null,
				true,
				
				UrlPath.join("order")
			);
		}

		public static AsyncRequest<ButtonBarViewModel> submitOrder(
			OrderingContext context,
			Order basket
		) {
			// The payload and its JSON are computed when submitOrder is called, not when the
			// request later runs, and they come from the basket's totals rather than from the
			// whole basket.
			OrderPayload payload = basket.getTotals().toPayload();

			// This POST, like the PUT in updateOrder, passes authRequired false; every other call
			// in this class passes true.
			return lazyRequest(
				RequestFactory.create(response -> parseOrder(context, response)),
				HttpMethod.POST,
				payload.toJson(),
				false,
				
				UrlPath.join("order")
			);
		}

		public static AsyncRequest<AddressBook> getDeliveryLocations(
			OrderingContext context
		) {
			// The path is order, delivery, locations, then the context's restaurant id, so the
			// locations are per restaurant.
			return lazyRequest(
				RequestFactory.create(response -> parseDeliveryLocations(response)),
				HttpMethod.GET,
				null,
				true,
				
				UrlPath.join("order", "delivery", "locations", context.getRestaurantId())
			);
		}

		public static AsyncRequest<ButtonBarViewModel> getDispute(
			OrderingContext context,
			String orderKey
		) {
			// Uses the path order, orderKey, dispute, and parses the result into the same model as
			// an order detail.
			return lazyRequest(
				RequestFactory.create(response -> parseDispute(context, response)),
				HttpMethod.GET,
				null,
				true,
				
				UrlPath.join("order", orderKey, "dispute")
			);
		}

		public static AsyncRequest<ButtonBarViewModel> getOrder(
			OrderingContext context,
			String orderKey
		) {
			return lazyRequest(
				RequestFactory.create(response -> parseOrderDetail(context, response)),
				HttpMethod.GET,
				null,
				true,
				
				UrlPath.join("order", orderKey)
			);
		}

		public static AsyncRequest<ButtonBarViewModel> getOrderBasket(
			OrderingContext context,
			Order basket
		) {
			// Finds the order tied to a basket through the basket's uuid rather than an order key.
			return lazyRequest(
				RequestFactory.create(response -> parseOrderBasket(context, response)),
				HttpMethod.GET,
				null,
				true,
				
				UrlPath.join("order", "basket", basket.getUuid())
			);
		}

		public static AsyncRequest<OrderStatusUpdate> getOrderStatus(
			String orderKey
		) {
			// orderKey is captured by the parser lambda, so the OrderStatusUpdate carries the key
			// that was requested.
			return lazyRequest(
				RequestFactory.create(response -> parseOrderStatus(orderKey, response)),
				HttpMethod.GET,
				null,
				true,
				
				UrlPath.join("order", orderKey, "status")
			);
		}

		public static AsyncRequest<ButtonBarViewModel> updateOrder(
			OrderingContext context,
			Order basket,
			ButtonBarViewModel order
		) {
			// As in submitOrder, the body comes from the basket totals and is built at call time;
			// the order argument only supplies the id for the path.
			OrderPayload payload = basket.getTotals().toPayload();

			return lazyRequest(
				RequestFactory.create(response -> parseUpdatedOrder(context, response)),
				HttpMethod.PUT,
				payload.toJson(),
				false,
				
				UrlPath.join("order", order.getOrderId())
			);
		}

		private static ItemList<ButtonBarViewModel> parseOrderList(
			ApiResponse response
		) {
			// Reads the top-level JSON array instead of a result object and maps each element
			// through a fresh OrderParser.
			return new ItemList<>(response.getJsonArray(), new OrderingApi.OrderRequests.OrderParser());
		}

		/**
		 * parseOrder, parseDispute, parseOrderDetail, parseOrderBasket and parseUpdatedOrder all
		 * build the same model from the result object; only the endpoint that feeds them differs.
		 */
		private static ButtonBarViewModel parseOrder(
			OrderingContext context,
			ApiResponse response
		) {
			return new ButtonBarViewModel(context, response.getResultObject());
		}

		private static AddressBook parseDeliveryLocations(
			ApiResponse response
		) {
			// Delivery locations arrive as a JSON array and are wrapped whole in an AddressBook.
			return new AddressBook(response.getJsonArray());
		}

		private static ButtonBarViewModel parseDispute(
			OrderingContext context,
			ApiResponse response
		) {
			return new ButtonBarViewModel(context, response.getResultObject());
		}

		private static ButtonBarViewModel parseOrderDetail(
			OrderingContext context,
			ApiResponse response
		) {
			return new ButtonBarViewModel(context, response.getResultObject());
		}

		private static ButtonBarViewModel parseOrderBasket(
			OrderingContext context,
			ApiResponse response
		) {
			return new ButtonBarViewModel(context, response.getResultObject());

		}

		private static OrderStatusUpdate parseOrderStatus(
			String orderKey,
			ApiResponse response
		) {
			return new OrderStatusUpdate(orderKey, response.getResultObject());
		}

		private static ButtonBarViewModel parseUpdatedOrder(
			OrderingContext context,
			ApiResponse response
		) {
			return new ButtonBarViewModel(context, response.getResultObject());
		}

		/**
		 * getOrders has no context, so findContext recovers one from each element's data. The
		 * order is cached on that context, which lets getOrderByKey return it later without
		 * another request. When no context is found, the raw element is reported and null is
		 * returned for that element.
		 */
		static class OrderParser implements JsonMapper<ButtonBarViewModel> {
			@Override
			public ButtonBarViewModel parse(
				JSONObject data
			) {
				OrderingContext oc = ButtonBarViewModel.findContext(data);
				if (oc != null) {
					ButtonBarViewModel order = new ButtonBarViewModel(
						oc,
						data
					);
					oc.cacheOrder(order);
					return order;
				}
				MallcommApplication.reportIssue("orders.all - fishForContext Failed", data.toString());

				return null;
			}
		}
	}

	public static class DiscountRequests {
		/**
		 * Uses the path discount, discountId, single, and the rules are bound to the given
		 * context.
		 */
		public static AsyncRequest<PricingRules> getDiscount(
			OrderingContext orderingContext,
			String discountId
		) {
			return lazyRequest(
				RequestFactory.create(response -> parseDiscount(orderingContext, response)),
				HttpMethod.GET,
				null,
				true,
				
				UrlPath.join("discount", discountId, "single")
			);
		}

		private static PricingRules parseDiscount(
			OrderingContext c,
			ApiResponse response
		) {
			return new PricingRules(c, response.getResultObject());
		}
	}

	public static class BasketRequests {

		/**
		 * Sends GET to basket plus the restaurant id, so one server basket is kept per restaurant.
		 */
		public static AsyncRequest<Order> getBasket(
			OrderingContext orderingContext
		) {
			return lazyRequest(
				RequestFactory.create(response -> parseBasket(orderingContext, response)),
				HttpMethod.GET,
				null,
				true,
				
				UrlPath.join("basket", orderingContext.getRestaurantId())
			);
		}

		public static AsyncRequest<Order> updateBasket(
			OrderingContext orderingContext,
			Order basket
		) {
			// Posts the whole basket JSON to the same path getBasket reads. The server's copy
			// comes back as a new Order, which refreshBasket merges into the local basket with
			// syncFrom.
			return lazyRequest(
				RequestFactory.create(response -> parseUpdatedBasket(orderingContext, response)),
				HttpMethod.POST,
				basket.toJson(),
				true,
				
				UrlPath.join("basket", orderingContext.getRestaurantId())
			);
		}

		public static AsyncRequest<Order> replaceBasket(
			OrderingContext orderingContext,
			Order basket
		) {
			// Unlike updateBasket, this uses PUT, and its path carries no restaurant id.
			return lazyRequest(
				RequestFactory.create(response -> parseReplacedBasket(orderingContext, response)),
				HttpMethod.PUT,
				basket.toJson(),
				true,
				
				UrlPath.join("basket")
			);
		}

		/**
		 * All three basket parsers build a new Order from the result object, bound to the context.
		 */
		private static Order parseBasket(
			OrderingContext c,
			ApiResponse response
		) {
			return new Order(c, response.getResultObject());
		}

		private static Order parseUpdatedBasket(
			OrderingContext c,
			ApiResponse response
		) {
			return new Order(c, response.getResultObject());
		}

		private static Order parseReplacedBasket(
			OrderingContext c,
			ApiResponse response
		) {
			return new Order(c, response.getResultObject());
		}
	}

	public static class RestaurantRequests {

		public static AsyncRequest<Catalog> getRestaurant(
			OrderingContext orderingContext
		) {
			return lazyRequest(
				RequestFactory.create(response -> parseRestaurant(orderingContext, response)),
				HttpMethod.GET,
				null,
				true,
				
				UrlPath.join("restaurant", orderingContext.getRestaurantId())
			);
		}

		public static AsyncRequest<DispatchOptions> getRestaurantStatus(
			OrderingContext orderingContext
		) {

			// DispatchOptions::new receives the whole ApiResponse, not its result object as the
			// other parsers do.
			return lazyRequest(
				RequestFactory.create(DispatchOptions::new),
				HttpMethod.GET,
				null,
				true,
				
				UrlPath.join("restaurant", orderingContext.getRestaurantId(), "status")
			);
		}

		private static Catalog parseRestaurant(
			OrderingContext context,
			ApiResponse response
		) {
			return new Catalog(context, response.getResultObject());
		}
	}

	/**
	 * Blocks the calling thread until requestJson returns. Every caller in this class passes no
	 * Param values, so params is an empty array here.
	 */
	private static ApiResponse createRequest(
		UrlPath urlPath,
		Param[] params,
		HttpMethod method,
		JSONObject data,
		boolean authRequired,
		ResponseParser parser
	) {
		CentreHelper ch = new CentreHelper();
		ApiResponse response = JsonHttpHelper.requestJson(
			ch.buildApiUrlWithParams(CentreHelper.ServerType.FoodOrdering, urlPath, params),
			method,
			data,
			authRequired
		);
		// The parser is attached after the request completes so that the typed value can be
		// produced from the raw response.
		RequestFactory.attachParser(response, parser);
		return response;
	}

	private static <T> AsyncRequest<T> lazyRequest(
		ResponseParser<T> parser,
		HttpMethod method,
		JSONObject data,
		boolean authRequired,
		UrlPath urlPath,
		Param... params
	) {
		// No network call happens here; the arguments are captured and the request is made only
		// when the AsyncRequest runs the supplier.
		return new AsyncRequest<>(() -> createRequest(
			urlPath,
			params,
			method,
			data,
			authRequired,
			parser
		));
	}
}
