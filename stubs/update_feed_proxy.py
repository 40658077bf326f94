#!/usr/bin/env python3
"""Stand-in for the vendor's update server, which can't be reached from here.

An HTTP proxy on 127.0.0.1 for Help > Check for New Version: a GET for the program's update
address (http://www.vendor.example/nortania/autoupdate?...) is answered with the XML feed read
from FEED at each request, so the feed can be edited while the program runs; any other address
gets 404. Set the proxy in Preferences > Check for New Version to 127.0.0.1 and PORT.

Usage: python3 stubs/update_feed_proxy.py PORT FEED
"""

import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlsplit

UPDATE_HOST = "www.vendor.example"
UPDATE_PATH = "/nortania/autoupdate"


class UpdateFeedHandler(BaseHTTPRequestHandler):
    def do_GET(self):
        # Through a proxy the request line holds the whole address.
        address = urlsplit(self.path)
        if address.hostname != UPDATE_HOST or address.path != UPDATE_PATH:
            self.send_error(404)
            return
        with open(self.server.feed, "rb") as feed:
            body = feed.read()
        self.send_response(200)
        self.send_header("Content-Type", "text/xml")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def main():
    if len(sys.argv) != 3:
        sys.exit("usage: update_feed_proxy.py PORT FEED")
    server = HTTPServer(("127.0.0.1", int(sys.argv[1])), UpdateFeedHandler)
    server.feed = sys.argv[2]
    server.serve_forever()


if __name__ == "__main__":
    main()
