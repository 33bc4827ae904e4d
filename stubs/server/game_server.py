#!/usr/bin/env python3
"""Stand-in for the game's server, for running the app on this machine.

Answers the SDK's posts as {"code": 1, "message": ..., "data": {...}}, or another code with a message,
keeping accounts, third-party logins and orders in memory while it runs. Usage:
    python3 stubs/server/game_server.py [port]    (default 8765; it listens on 127.0.0.1 only)
"""
import json
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PACKAGE = "com.rentadex.hxtwana.hx"
# The store SKUs that PlatformActivity.runPay maps the game's productIds to.
SKUS = {
    "com.ylws.hx.tw1t5g3300": "101", "com.ylws.hx.tw1t13g4380": "102",
    "com.ylws.hx.tw60g5980": "104", "com.ylws.hx.tw50g2980": "105",
    "com.ylws.hx.tw30g1780": "106", "com.ylws.hx.tw15g900": "107",
    "com.ylws.hx.tw5g300": "108", "com.ylws.hx.tw1g60": "109",
}

accounts = {}     # account -> {"password": ..., "user_id": ...}
third_party = {}  # (type, third-party user id) -> user_id
orders = {}       # order_no -> the order's request
next_user_id = [10000]


def new_user():
    next_user_id[0] += 1
    return {"user_id": str(next_user_id[0]), "token": secrets.token_hex(16),
            "access_token": secrets.token_hex(16)}


def init(req):
    products = {"bundle_id": PACKAGE, "product_id": json.dumps(SKUS)}
    return 1, "ok", {"public_key": "stand-in-public-key", "client_id": "stand-in-client-id",
                     "products": json.dumps(products)}


def rand(req):
    return 1, "ok", {"account": "hx" + str(secrets.randbelow(900000) + 100000),
                     "password": secrets.token_hex(4)}


def register_quick(req):
    account, password = req.get("account", ""), req.get("password", "")
    if not account or not password:
        return 0, "帳號或密碼不能為空", None
    if account in accounts:
        return 0, "帳號已存在", None
    user = new_user()
    accounts[account] = {"password": password, "user_id": user["user_id"]}
    return 1, "註冊成功", user


def login(req):
    known = accounts.get(req.get("account", ""))
    if known is None or known["password"] != req.get("password"):
        return 0, "帳號或密碼錯誤", None
    user = new_user()
    user["user_id"] = known["user_id"]
    return 1, "登入成功", user


def third_party_login(req):
    key = (req.get("type"), req.get("user_id"))
    if not key[1] or not req.get("token"):
        return 0, "登入失敗", None
    user = new_user()
    is_new = key not in third_party
    if is_new:
        third_party[key] = user["user_id"]
    user["user_id"] = third_party[key]
    user["is_new"] = "1" if is_new else "0"
    return 1, "登入成功", user


def login_game_user(req):
    return 1, "ok", {}


def order_create(req):
    if req.get("product_id") not in SKUS:
        return 0, "商品不存在", None
    order_no = "HX" + secrets.token_hex(8)
    orders[order_no] = req
    return 1, "ok", {"order_no": order_no}


def notify_google_pay(req):
    order = orders.pop(req.get("order_no"), None)
    if order is None or order.get("product_id") != req.get("product_id"):
        return 0, "訂單不存在", None
    return 1, "ok", {"order_no": req["order_no"]}


ROUTES = {
    "/api/user/init": init,
    "/api/user/rand": rand,
    "/api/user/register_quick": register_quick,
    "/api/auth/login": login,
    "/api/user/third_party_login": third_party_login,
    "/api/auth/login_game_user": login_game_user,
    "/api/order/create": order_create,
    "/api/pay/notify/google_pay": notify_google_pay,
}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        path = "/" + "/".join(p for p in self.path.split("?", 1)[0].split("/") if p)
        route = ROUTES.get(path)
        if route is None:
            self.send_error(404)
            return
        try:
            req = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        except ValueError:
            req = None
        if isinstance(req, dict):
            code, message, data = route(req)
        else:
            code, message, data = 0, "bad request", None
        body = json.dumps({"code": code, "message": message, "data": data}, ensure_ascii=False).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)
        print(path, "->", code, message, flush=True)

    def log_message(self, format, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("game server stand-in on http://127.0.0.1:%d/" % server.server_port, flush=True)
    server.serve_forever()
