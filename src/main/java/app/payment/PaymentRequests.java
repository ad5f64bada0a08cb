/*
 * Builds payment-server calls as deferred AsyncRequest objects. Each public method fills a JSON
 * body with the module id and the "Android" channel, and passes those values again as URL
 * parameters. It then wraps a supplier that, when run, builds the Payments URL, sends the body
 * through JsonHttpHelper.requestJson and attaches the parser that turns the response into a
 * Customer or a PaymentIntent.
 */
package app.payment;

import api.HttpMethod;
import api.UrlPath;
import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;
import app.links.Param;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import app.customer.Customer;
import order.PaymentIntent;
import apirequest.RequestFactory;
import apirequest.ResponseParser;
import app.delivery.AddressBook;

import org.json.JSONObject;

public class PaymentRequests {
	private static final Param channelParam = Param.ofString("channel", "Android");
	
	private static ApiResponse buildRequest(UrlPath path, Param[] params, HttpMethod method, JSONObject body, boolean secure, ResponseParser responseParser) {
		
		CentreHelper helper = new CentreHelper();
		String targetUrl = helper.buildApiUrlWithParams(CentreHelper.ServerType.Payments, path, params);
		ApiResponse apiResponse = JsonHttpHelper.requestJson(targetUrl, method, body, secure);
		// Attaches the typed parser to the response before handing it back.
		RequestFactory.applyParser(apiResponse, responseParser);
		return apiResponse;
	}
	
	private static <T> AsyncRequest<T> buildGenericRequest(ResponseParser<T> responseParser, HttpMethod method, JSONObject body, boolean secure, UrlPath urlPath, Param... params) {
		// Nothing is sent here; the lambda captures the arguments and performs the request when
		// AsyncRequest invokes it.
		return new AsyncRequest<>(() -> buildRequest(urlPath, params, method, body, secure, responseParser));
	}
	
	public static class Customers {
		public static AsyncRequest<Customer> createCustomer(String centreId, AddressBook addressBook) {
			
			JSONObject body = new JSONObject();
			try {
				body.put("module", centreId);
				body.put(channelParam.getName(), channelParam.getValue());
			} catch ( Exception e ) {
				// A put failure only prints the stack trace; the request is still built with
				// whatever the body holds.
				e.printStackTrace();
			}
			
			UrlPath path = UrlPath.join("payment", "customer");
			ResponseParser<Customer> parser = RequestFactory.createParser(
					apiResponse -> parseCustomer(addressBook, apiResponse));
			return buildGenericRequest(parser, HttpMethod.POST, body, true, path, channelParam, Param.ofString("module", centreId));
		}
		
		public static AsyncRequest<Customer> updateCustomer(String centreId, AddressBook addressBook, Customer customer) {
			
			JSONObject body = new JSONObject();
			try {
				body.put("module", centreId);
				body.put(channelParam.getName(), channelParam.getValue());
				// The customer's own JSON is nested under "customer", next to the module and
				// channel.
				body.put("customer", customer.toJson());
			} catch ( Exception e ) {
				e.printStackTrace();
			}
			
			UrlPath path = UrlPath.join("payment", "customerUpdate");
			ResponseParser<Customer> parser = RequestFactory.createParser(
					apiResponse -> parseUpdatedCustomer(addressBook, apiResponse));
			return buildGenericRequest(parser, HttpMethod.POST, body, true, path, channelParam, Param.ofString("module", centreId));
		}
		
		public static AsyncRequest<PaymentIntent> createPaymentIntent(String centreId, String paymentRef, String ozowId) {
			
			JSONObject body = new JSONObject();
			try {
				body.put("module", centreId);
				body.put("orderRef", paymentRef);
				body.put("payment_method", ozowId);
				body.put(channelParam.getName(), channelParam.getValue());
			} catch ( Exception e ) {
				e.printStackTrace();
			}
			
			UrlPath path = UrlPath.join("payment", "paymentIntent");
			ResponseParser<PaymentIntent> parser = RequestFactory.createParser(PaymentIntent::new);
			// Order reference and payment method travel both in the body and as URL parameters.
			return buildGenericRequest(parser, HttpMethod.POST, body, true, path, channelParam, Param.ofString("module", centreId), Param.ofString("orderRef", paymentRef), Param.ofString("payment_method", ozowId));
		}
		
		/**
		 * Both customer parsers build the Customer from the response together with the address
		 * book given to the request.
		 */
		private static Customer parseCustomer(AddressBook addressBook, ApiResponse response) {
			return new Customer(addressBook, response);
		}
		
		private static Customer parseUpdatedCustomer(AddressBook addressBook, ApiResponse subApiResponse) {
			return new Customer(addressBook, subApiResponse);
		}
	}
}
